package com.kwai.sogame.combus.setting.activity;

import com.kwai.chat.components.clogic.async.TimedTask;
import com.kwai.sogame.combus.notification.NotificationHelper;
import com.kwai.sogame.combus.setting.config.SettingSwitch;

/**
 * Saves the sound switch state and keeps bit 1 of the notification flags in step with it.
 */
class MessageNoteSoundTask extends TimedTask {

    final MessageNoteSoundListener listener;

    MessageNoteSoundTask(MessageNoteSoundListener listener) {
        this.listener = listener;
    }

    @Override
    public void execute() {
        if (listener.activity.soundSwitch == null) {
            return;
        }

        // The switch is read when the task runs. Only bit 1 changes: flags 6 become 7 when on, and
        // flags 7 become 6 when off.
        if (listener.activity.soundSwitch.isChecked()) {
            SettingSwitch.saveSwitchState("allowSound");
            NotificationHelper.getInstance()
                              .setFlags(listener.activity, NotificationHelper.getInstance().getFlags() | 1);
        } else {
            SettingSwitch.saveSwitchState("noSound");
            NotificationHelper.getInstance()
                              .setFlags(listener.activity, NotificationHelper.getInstance().getFlags() & ~1);
        }
    }
}
