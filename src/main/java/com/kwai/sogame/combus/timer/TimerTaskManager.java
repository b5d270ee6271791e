/*
 * Schedules notification tasks as exact wake-up alarms that broadcast to TimerTaskReceiver, and
 * keeps scheduled tasks in a map keyed by action so they can be found and cancelled. scheduleTask
 * builds the intent with the notification extras, registers it with AlarmManager and records the
 * task. cancelTask cancels the alarm and drops the entry. The receiver calls getTask and
 * removeTask when an alarm fires. The manager is a lazily created singleton, and map writes lock
 * on it.
 */
package com.kwai.sogame.combus.timer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.combus.base.SingletonMarker;

import java.util.HashMap;

public class TimerTaskManager extends SingletonMarker {

    /**
     * Holds one task per action. Scheduling another task with the same action replaces the entry,
     * and because the PendingIntent matches on action, class and request code 0,
     * FLAG_UPDATE_CURRENT updates its extras and the new alarm replaces the old one.
     */
    private HashMap<String, TimerTask2> tasks = new HashMap<>();

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile TimerTaskManager instance;

    private TimerTaskManager() {
    }

    public static TimerTaskManager getInstance() {
        if (instance == null) {
            synchronized (TimerTaskManager.class) {
                if (instance == null) {
                    instance = new TimerTaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false for a null task or for any exception while building or setting the alarm, and
     * in that case the task is not recorded.
     */
    public boolean scheduleTask(NotificationTask task) {
        if (task == null) {
            return false;
        }
        try {
            AlarmManager alarm = (AlarmManager) AppContext.getContext().getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(task.getAction());
            intent.putExtra("type", task.getType());
            intent.putExtra("icon_url", task.getIconUrl());
            intent.putExtra("title", task.getTitle());
            intent.putExtra("content", task.getContent());
            intent.setClassName(AppContext.getContext().getPackageName(), TimerTaskReceiver.class.getName());
            PendingIntent pendingIntent = PendingIntent.getBroadcast(AppContext.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            task.setPendingIntent(pendingIntent);
            // The trigger time is a relative delay in milliseconds on the elapsed-realtime clock,
            // so wall-clock changes do not move it; 360000 fires six minutes from now.
            setAlarm(alarm, SystemClock.elapsedRealtime() + task.getTriggerTime(), pendingIntent);
            synchronized (TimerTaskManager.this) {
                tasks.put(task.getAction(), task);
            }
            return true;
        } catch (Exception ignore) {
            return false;
        }
    }

    public void cancelTask(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        TimerTask2 task = getTask(action);
        // This works after the map has lost the task, because PendingIntent matching ignores
        // extras: the same action, class and request code 0 yield the registered intent.
        if (task == null) {
            // rebuild a matching PendingIntent so that a pending alarm can still be cancelled
            task = new TimerTask2(1, 0, action);
            Intent intent = new Intent(task.getAction());
            intent.setClassName(AppContext.getContext().getPackageName(), TimerTaskReceiver.class.getName());
            PendingIntent pendingIntent = PendingIntent.getBroadcast(AppContext.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            task.setPendingIntent(pendingIntent);
        }
        cancelAlarm(task);
    }

    private void cancelAlarm(TimerTask2 task) {
        if (task == null) {
            return;
        }
        AlarmManager alarm = (AlarmManager) AppContext.getContext().getSystemService(Context.ALARM_SERVICE);
        if (task.getPendingIntent() != null) {
            alarm.cancel(task.getPendingIntent());
            task.setPendingIntent(null);
        }
        synchronized (TimerTaskManager.this) {
            tasks.remove(task.getAction());
        }
    }

    /**
     * Clears only the bookkeeping and does not cancel any alarm; the receiver calls it after an
     * alarm has fired.
     */
    public void removeTask(TimerTask2 task) {
        if (task == null) {
            return;
        }
        synchronized (TimerTaskManager.this) {
            task.setPendingIntent(null);
            tasks.remove(task.getAction());
        }
    }

    private void setAlarm(AlarmManager alarm, long time, PendingIntent pendingIntent) {
        // From M, setExactAndAllowWhileIdle lets the alarm fire in Doze. From KitKat, set became
        // inexact, so setExact is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarm.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, time, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarm.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, time, pendingIntent);
        } else {
            alarm.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, time, pendingIntent);
        }
    }


    /**
     * Returns null when no task is recorded for the action.
     */
    public TimerTask2 getTask(String action) {
        return tasks.get(action);
    }
}
