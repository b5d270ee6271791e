/*
 * Background serialized task that copies the vibrate switch state into two places: the
 * SettingSwitch vibrate value and the 0x10 bit of the NotificationHelper notification type.
 */
package com.kwai.sogame.combus.setting.activity;

import com.kwai.chat.components.clogic.async.AsyncSerializedTask;
import com.kwai.sogame.combus.notification.NotificationHelper;
import com.kwai.sogame.combus.setting.config.SettingSwitch;

class VibrateToggleTask extends AsyncSerializedTask {

    final MessageNoteVibrateListener owner;

    VibrateToggleTask(MessageNoteVibrateListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A null switch leaves both settings untouched.
        if(owner.activity.vibrateSwitch == null) {
            return;
        }

        // 0x10 为振动标志位
        if(owner.activity.vibrateSwitch.isChecked()) {
            //允许振动
            SettingSwitch.setVibrate("allowVibrate");
            // Only bit 0x10 changes: a type of 0x03 becomes 0x13 here, and 0x13 & ~0x10 below
            // gives 0x03 again.
            NotificationHelper.getInstance().setNotificationType(owner.activity,
                    NotificationHelper.getInstance().getNotificationType() | 0x10);
        } else {
            //禁止振动
            SettingSwitch.setVibrate("noVibrate");
            NotificationHelper.getInstance().setNotificationType(owner.activity,
                    NotificationHelper.getInstance().getNotificationType() & ~0x10);
        }
    }
}
