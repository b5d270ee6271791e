/*
 * Copies the stored game volume into the panel's game seek bar, and shows the bar full at 100 when
 * the manager returns -1.
 */
package com.kwai.sogame.combus.ui;

import com.kwai.sogame.combus.SoundVolumeManager;

class VolumeSyncRunnable implements Runnable {

    final GameSoundVolumeAdjustView view;

    VolumeSyncRunnable(GameSoundVolumeAdjustView view) {
        this.view = view;
    }

    @Override
    public void run() {
        int volume = SoundVolumeManager.getGameVolume();
        if (volume == -1) {
            view.gameSeekBar.setProgress(100);
        } else {
            view.gameSeekBar.setProgress(volume);
        }
    }
}
