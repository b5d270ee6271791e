/*
 * Copies the sound switch from the settings dialog into the draw-guess activity's soundEnabled
 * field each time it changes.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import com.kwai.sogame.subbus.multigame.base.DrawSettingDialog;

class DrawGuessToggleListener implements DrawSettingDialog.OnSoundChangedListener {
    final DrawGuessActivity activity;

    DrawGuessToggleListener(DrawGuessActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSoundChanged(boolean neo) {
        activity.soundEnabled = neo;
    }
}
