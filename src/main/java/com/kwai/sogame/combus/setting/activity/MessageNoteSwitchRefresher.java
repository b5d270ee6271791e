/*
 * Reads the stored sound and vibrate permissions from NoteSettingHelper in the background. It then
 * posts back through the activity's postSafely so both switches are set to match.
 */
package com.kwai.sogame.combus.setting.activity;

import com.kwai.chat.components.common.async.BackgroundTask;
import com.kwai.sogame.combus.setting.helper.NoteSettingHelper;

class MessageNoteSwitchRefresher extends BackgroundTask {

    final MessageNoteActivity activity;

    MessageNoteSwitchRefresher(MessageNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doInBackground() {
        // Both values are read into finals before posting, so the posted block only captures them
        // and sets the views.
        final boolean allowSound = NoteSettingHelper.isSoundAllowed();
        final boolean allowVibrate = NoteSettingHelper.isVibrateAllowed();
        activity.postSafely(() -> {
            // If either switch is missing, neither is updated. This avoids setting one switch and
            // skipping the other.
            if (activity.soundSwitch == null || activity.vibrateSwitch == null) {
                return;
            }
            if (allowSound) {
                activity.soundSwitch.setSwitchOn(true);
            } else {
                activity.soundSwitch.setSwitchOn(false);
            }
            if (allowVibrate) {
                activity.vibrateSwitch.setSwitchOn(true);
            } else {
                activity.vibrateSwitch.setSwitchOn(false);
            }
        });
    }
}
