/*
 * Queue task that saves the sound switch's current checked state and updates the notification type
 * bit mask to match.
 */
package com.kwai.sogame.combus.setting.activity;

import com.kwai.chat.components.clogic.async.AsyncSerializedTask;
import com.kwai.sogame.combus.notification.NotificationHelper;
import com.kwai.sogame.combus.setting.config.SettingSwitch;

class MessageNoteSoundTask extends AsyncSerializedTask {

    final MessageNoteSoundListener listener;

    MessageNoteSoundTask(MessageNoteSoundListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Returns without saving if the switch was never found.
        if (listener.activity.soundSwitch == null) {
            return;
        }

        // Bit value 1 of the notification type follows sound. Checked sets it with OR and
        // unchecked clears it with AND NOT, and other bits are kept; for example, type 2 becomes 3
        // when on, and 3 becomes 2 when off.
        if (listener.activity.soundSwitch.isChecked()) {
            SettingSwitch.setSound("allowSound");
            NotificationHelper.getInstance()
                              .setNotificationType(listener.activity, NotificationHelper.getInstance().getNotificationType() | 1);
        } else {
            SettingSwitch.setSound("noSound");
            NotificationHelper.getInstance()
                              .setNotificationType(listener.activity, NotificationHelper.getInstance().getNotificationType() & ~1);
        }
    }
}
