/*
 * Passes user drags of the mic volume seek bar to the owning volume view, and restarts its hide
 * timer when a drag begins.
 */
package com.kwai.sogame.combus.ui;

import android.widget.SeekBar;

class MicVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final GameSoundVolumeAdjustView  view;

    MicVolumeSeekListener(GameSoundVolumeAdjustView view) {
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code arrives with fromUser false and is not written back as a mic
        // volume.
        if (fromUser) {
            view.setMicVolume(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        view.resetHideTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
