/*
 * Moves the game volume up or down one step of 5 through SoundVolumeManager, then mirrors the
 * result on the panel's game seek bar.
 */
package com.kwai.sogame.combus.ui;

import com.kwai.sogame.combus.SoundVolumeManager;

class VolumeStepRunnable implements Runnable {

    final boolean            increase;
    final GameSoundVolumeAdjustView view;

    VolumeStepRunnable(GameSoundVolumeAdjustView view, boolean increase) {
        this.view = view;
        this.increase = increase;
    }

    @Override
    public void run() {
        int volume = SoundVolumeManager.getGameVolume();
        if (increase) {
            // Clamped to 0 through 100. For example, 98 rises to 103 and is stored as 100, while 3
            // falls to -2 and is stored as 0.
            volume += 5;
            if (volume > 100) {
                volume = 100;
            }
            SoundVolumeManager.setGameVolume(volume);
        } else {
            volume -= 5;
            if (volume < 0) {
                volume = 0;
            }
            SoundVolumeManager.setGameVolume(volume);
        }
        view.gameSeekBar.setProgress(volume);
    }

}
