/*
 * Handles the alarm broadcasts set by TimerTaskManager. It drops the fired task from the manager
 * and, for notification-type intents, shows a notification built from the intent extras that opens
 * the game tab when tapped.
 */
package com.kwai.sogame.combus.timer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kwai.sogame.combus.notification.IntentHelper;
import com.kwai.sogame.combus.notification.NotificationHelper;

public class TimerTaskReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }

        TimerTask2 task = TimerTaskManager.getInstance().getTask(action);
        // removeTask ignores null, so an alarm whose task is no longer recorded still gets through
        // here.
        TimerTaskManager.getInstance().removeTask(task);

        // The type comes from the extra and defaults to 0, so an intent without it shows nothing.
        if (TimerTaskTypeEnum.isNotificationType(intent.getIntExtra("type", 0))) {
            // The action's hashCode is the notification id, so a later alarm with the same action
            // replaces the shown notification.
            NotificationHelper.getInstance().showIconNotification(action.hashCode(), intent.getStringExtra("title"), intent.getStringExtra("content"), intent.getStringExtra("icon_url"), IntentHelper.createClickPendingIntent(context, "sogame://gototab?launchpage=gametab"));
        }
    }
}
