/*
 * Schedules one-shot wake-up alarms through the Android AlarmManager and keeps a static map from
 * task key to AlarmTask, so a task can be looked up or cancelled by key. schedule builds a
 * broadcast PendingIntent aimed at AlarmReceiver with the key as the intent action, stores it on
 * the task, sets the alarm and then records the task. cancel withdraws the alarm and drops the
 * record, while remove only drops the record. Every read and write of the map happens under the
 * class lock.
 */
package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.debug.KwaiLinkLogger;
import com.kwai.chat.kwailink.receiver.AlarmReceiver;

import java.util.HashMap;

public class AlarmScheduler {
    /**
     * Shared by all callers and keyed by AlarmTask.getKey(), so scheduling a second task with the
     * same key replaces the first entry.
     */
    private static HashMap<String, AlarmTask> tasks = new HashMap<>();

    // Uses the most precise alarm the platform offers, falling back to a plain set
    private static void setAlarm(AlarmManager alarmManager, long triggerAtTime, PendingIntent pendingIntent) {
        try {
            // API 23 adds the variant that may fire while the device idles, API 19 adds setExact,
            // and older platforms only offer set.
            if (Build.VERSION.SDK_INT >= 23) {
                // ELAPSED_REALTIME_WAKEUP: trigger times are based on SystemClock.elapsedRealtime.
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= 19) {
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pendingIntent);
            } else {
                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pendingIntent);
            }
        } catch (Throwable e) {
            KwaiLinkLogger.logWarn("AlarmClockService", "setAlarm exception " + e.getMessage());
            // The fallback keeps the same clock type and trigger time, and a failure here is only
            // logged.
            try {
                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pendingIntent);
            } catch (Throwable e2) {
                KwaiLinkLogger.logWarn("AlarmClockService", "try set exception " + e.getMessage());
            }
        }
    }

    public static boolean schedule(AlarmTask task) {
        try {
            AlarmManager alarmManager = (AlarmManager) KwaiLinkGlobal.getContext().getSystemService("alarm");
            // The key becomes the intent action, so with the fixed request code 0, different keys
            // still yield distinct PendingIntents while a repeated key reuses and updates one.
            Intent intent = new Intent(task.getKey());
            intent.setClassName(KwaiLinkGlobal.getContext().getPackageName(), AlarmReceiver.class.getName());
            intent.setPackage(KwaiLinkGlobal.getContext().getPackageName());
            // FLAG_UPDATE_CURRENT: an existing PendingIntent for the same key is updated.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(KwaiLinkGlobal.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            task.setPendingIntent(pendingIntent);
            // The trigger time is on the elapsed-realtime clock: with elapsedRealtime at 100000
            // and a delay of 30000, the alarm is due at 130000.
            setAlarm(alarmManager, SystemClock.elapsedRealtime() + task.getDelay(), pendingIntent);
            synchronized (AlarmScheduler.class) {
                // The task is recorded only after the alarm call returns; an exception thrown
                // earlier in this method skips the record and returns false.
                tasks.put(task.getKey(), task);
            }
            return true;
        } catch (Exception e) {
            KwaiLinkLogger.logWarn("AlarmClockService", "set exception " + e.getMessage());
            return false;
        }
    }

    public static void cancel(AlarmTask task) {
        try {
            AlarmManager alarmManager = (AlarmManager) KwaiLinkGlobal.getContext().getSystemService("alarm");
            // Only a task that still holds a PendingIntent has an alarm to withdraw, and clearing
            // it afterwards makes a repeated cancel skip the AlarmManager call.
            if (task.getPendingIntent() != null) {
                alarmManager.cancel(task.getPendingIntent());
                task.setPendingIntent(null);
            }
            synchronized (AlarmScheduler.class) {
                tasks.remove(task.getKey());
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Forgets the task without calling AlarmManager, so an alarm already set for its PendingIntent
     * is not withdrawn here.
     */
    public static void remove(AlarmTask task) {
        synchronized (AlarmScheduler.class) {
            task.setPendingIntent(null);
            tasks.remove(task.getKey());
        }
    }

    public static AlarmTask getTask(String key) {
        synchronized (AlarmScheduler.class) {
            return tasks.get(key);
        }
    }
}
