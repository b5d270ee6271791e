/*
 * Queue task run when the message note screen starts. It reads the saved sound and vibrate flags
 * on the queue, then hands the switch updates to activity.postSafely.
 */
package com.kwai.sogame.combus.setting.activity;

import com.kwai.chat.components.clogic.async.AsyncSerializedTask;
import com.kwai.sogame.combus.setting.config.SettingSwitch;

class MessageNoteStateListener extends AsyncSerializedTask {
    final MessageNoteActivity activity;

    MessageNoteStateListener(MessageNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Read on the queue and captured as finals for the posted lambda.
        final boolean isSoundOn = SettingSwitch.isSoundOn();
        final boolean isVibrateOn = SettingSwitch.isVibrateOn();

        activity.postSafely(() -> {
            // If either switch is missing, neither is updated.
            if (activity.soundSwitch == null || activity.vibrateSwitch == null) {
                return;
            }

            if (isSoundOn) {
                activity.soundSwitch.setChecked(true);
            } else {
                activity.soundSwitch.setChecked(false);
            }

            if (isVibrateOn) {
                activity.vibrateSwitch.setChecked(true);
            } else {
                activity.vibrateSwitch.setChecked(false);
            }
        });
    }

}
