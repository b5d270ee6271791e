/*
 * Backs the game volume panel: both volume readings come from the MicController singleton, and
 * hiding the panel removes its view from the given group.
 */
package com.kwai.sogame.subbus.multigame.base;

import android.view.ViewGroup;

import com.kwai.sogame.combus.ui.GameSoundVolumeAdjustView;
import com.kwai.sogame.subbus.linkmic.manager.MicController;

class SoundVolumeCallback implements GameSoundVolumeAdjustView.VolumeController {
    final BaseMultiGameActivity activity;
    final ViewGroup group;

    SoundVolumeCallback(BaseMultiGameActivity activity, ViewGroup group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public int getMicVolumeState() {
        return MicController.getInstance().getMicVolume();
    }

    @Override
    public void hideVolumePanel() {
        GameSoundVolumeAdjustView volumeView = activity.findVolumeView(this.group);
        // The panel may already be gone; then nothing is removed.
        if (volumeView != null) {
            this.group.removeView(volumeView);
        }

    }

    @Override
    public int getGameVolumeState() {
        return MicController.getInstance().getGameVolume();
    }
}
