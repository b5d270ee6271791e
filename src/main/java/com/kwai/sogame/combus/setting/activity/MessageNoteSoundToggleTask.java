/*
 * Background task that saves the sound-reminder switch state. It records the choice through
 * NoteSettingHelper, then sets or clears bit 0x1 in the notification style held by the
 * NotificationController singleton. All other bits are left as they were.
 */
package com.kwai.sogame.combus.setting.activity;

import com.kwai.chat.components.common.async.BackgroundTask;
import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.sogame.combus.notification.NotificationController;
import com.kwai.sogame.combus.setting.helper.NoteSettingHelper;

class MessageNoteSoundToggleTask extends BackgroundTask {

    final MessageNoteSoundClickListener clickListener;

    MessageNoteSoundToggleTask(MessageNoteSoundClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void doInBackground() {
        // If the switch view is not set, nothing is recorded and the style is untouched.
        if (clickListener.activity.soundSwitch == null) {
            return;
        }
        // 声音提醒对应通知样式的0x1位
        if (clickListener.activity.soundSwitch.isSwitchOn()) {
            NoteSettingHelper.recordSoundSetting("allowSound");
            // Read-modify-write of the current style, for example 0x10 becomes 0x11. If the bit is
            // already set, the style is unchanged.
            SingletonManager
                    .getInstance(NotificationController.class)
                    .setNotifyStyle(clickListener.activity, SingletonManager.getInstance(NotificationController.class).getNotifyStyle() | 1);
        } else {
            NoteSettingHelper.recordSoundSetting("noSound");
            // Masking with ~1 clears only the sound bit, so 0x11 becomes 0x10 and vibrate stays
            // on.
            SingletonManager
                    .getInstance(NotificationController.class)
                    .setNotifyStyle(clickListener.activity, SingletonManager.getInstance(NotificationController.class).getNotifyStyle() & (~1));
        }
    }
}
