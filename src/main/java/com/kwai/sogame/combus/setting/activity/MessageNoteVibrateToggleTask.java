/*
 * Background task that saves the vibrate-reminder switch state. It records the choice through
 * NoteSettingHelper, then sets or clears bit 0x10 in the notification style of the
 * NotificationController singleton. The sound bit and any other bits stay as they were.
 */
package com.kwai.sogame.combus.setting.activity;

import com.kwai.chat.components.common.async.BackgroundTask;
import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.sogame.combus.notification.NotificationController;
import com.kwai.sogame.combus.setting.helper.NoteSettingHelper;

class MessageNoteVibrateToggleTask extends BackgroundTask {

    final MessageNoteVibrateClickListener clickListener;

    MessageNoteVibrateToggleTask(MessageNoteVibrateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void doInBackground() {
        // If the switch view is not set, the task returns without recording or changing the style.
        if (clickListener.activity.vibrateSwitch == null) {
            return;
        }
        // 震动提醒对应通知样式的0x10位
        if (clickListener.activity.vibrateSwitch.isSwitchOn()) {
            NoteSettingHelper.recordVibrateSetting("allowVibrate");
            // OR with 0x10 adds vibrate to the current style, for example 0x1 becomes 0x11. If the
            // bit is already set, the style does not change.
            SingletonManager
                    .getInstance(NotificationController.class)
                    .setNotifyStyle(clickListener.activity, SingletonManager.getInstance(NotificationController.class).getNotifyStyle() | 0x10);
        } else {
            NoteSettingHelper.recordVibrateSetting("noVibrate");
            // Masking with ~0x10 clears only the vibrate bit, so 0x11 becomes 0x1 and sound is
            // kept.
            SingletonManager
                    .getInstance(NotificationController.class)
                    .setNotifyStyle(clickListener.activity, SingletonManager.getInstance(NotificationController.class).getNotifyStyle() & (~0x10));
        }
    }
}
