package com.kwai.chat.kwailink.os.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.debug.KwaiLinkLogger;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The armed alarm clocks by action. Arming sets a one-shot system alarm that broadcasts the
 * clock's action to the AlarmReceiver after the clock's interval; the receiver arms it again.
 */
public class AlarmClockRegistry {
    private static final String TAG = "AlarmClockRegistry";
    private static final String RECEIVER = "com.kwai.chat.kwailink.receiver.AlarmReceiver";

    private static final ConcurrentHashMap<String, AlarmClock> clocks = new ConcurrentHashMap<>();

    /** Arms the clock; false when the system alarm can't be set (the caller falls back). */
    public static boolean set(AlarmClock clock) {
        if (clock == null || !KwaiLinkGlobal.isInitialized()) {
            return false;
        }
        Context context = KwaiLinkGlobal.getContext();
        try {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (am == null) {
                return false;
            }
            Intent intent = new Intent(clock.getAction());
            intent.setClassName(context.getPackageName(), RECEIVER);
            intent.setPackage(context.getPackageName());
            PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + clock.getInterval(), pi);
            clocks.put(clock.getAction(), clock);
            return true;
        } catch (Exception e) {
            KwaiLinkLogger.logError(TAG, e);
            return false;
        }
    }

    public static AlarmClock get(String action) {
        return action != null ? clocks.get(action) : null;
    }

    public static void remove(AlarmClock clock) {
        if (clock != null) {
            clocks.remove(clock.getAction(), clock);
        }
    }
}
