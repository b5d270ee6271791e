/*
 * Passes user drags of the game volume seek bar to the owning volume view, and restarts its hide
 * timer when a drag begins.
 */
package com.kwai.sogame.combus.ui;

import android.widget.SeekBar;

class GameVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final GameSoundVolumeAdjustView  view;

    GameVolumeSeekListener(GameSoundVolumeAdjustView view) {
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code, as VolumeStepRunnable and VolumeSyncRunnable do, arrives with
        // fromUser false and is not forwarded.
        if (fromUser) {
            view.setGameVolume(progress);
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
