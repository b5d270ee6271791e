package com.kwai.sogame.combus.setting.activity;

import com.kwai.chat.components.clogic.async.TimedTask;
import com.kwai.sogame.combus.notification.NotificationHelper;
import com.kwai.sogame.combus.setting.config.SettingSwitch;

class VibrateToggleTask extends TimedTask {

    final MessageNoteVibrateListener owner;

    VibrateToggleTask(MessageNoteVibrateListener owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        // The switch may not exist yet or may already be gone, so do nothing rather than throw.
        if(owner.activity.vibrateSwitch == null) {
            return;
        }

        // 0x10 为振动标志位
        if(owner.activity.vibrateSwitch.isChecked()) {
            //允许振动
            SettingSwitch.record("allowVibrate");
            // Only bit 0x10 changes. For example, flags 0x03 become 0x13 here, and 0x13 goes back
            // to 0x03 below. Other bits stay as they are.
            NotificationHelper.getInstance().setNotifyFlags(owner.activity,
                    NotificationHelper.getInstance().getNotifyFlags() | 0x10);
        } else {
            //禁止振动
            SettingSwitch.record("noVibrate");
            NotificationHelper.getInstance().setNotifyFlags(owner.activity,
                    NotificationHelper.getInstance().getNotifyFlags() & ~0x10);
        }
    }
}
