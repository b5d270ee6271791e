/*
 * Passes the sound toggle from the draw setting dialog straight into the activity by overwriting
 * its drawSoundEnabled flag.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import com.kwai.sogame.subbus.multigame.base.DrawSettingDialog;

class ActivityToggleListener implements DrawSettingDialog.OnSoundChangedListener {

    final ChatRoomDrawGuessActivity activity;

    ActivityToggleListener(ChatRoomDrawGuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSoundChanged(boolean isOpen) {
        this.activity.drawSoundEnabled = isOpen;
    }
}
