/*
 * Lets the volume panel close itself by removing it from the container it was added to. The mic
 * and game volume queries both return a fixed value.
 */
package com.kwai.sogame.subbus.playstation.h5;

import android.view.ViewGroup;

import com.kwai.sogame.combus.ui.GameSoundVolumeAdjustView;

class VolumeAdjustListener implements GameSoundVolumeAdjustView.VolumeController {
    final H5GameX5WebViewActivity activity;
    final ViewGroup container;

    VolumeAdjustListener(H5GameX5WebViewActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void hideVolumePanel() {
        // The activity finds the panel within this container. When none is present, nothing
        // happens.
        GameSoundVolumeAdjustView volumeAdjustView = activity.findVolumeAdjustView(container);
        if(volumeAdjustView != null) {
            container.removeView(volumeAdjustView);
        }
    }

    @Override
    public int getMicVolumeState() {
        // Always -1, whatever the audio state.
        return -1;
    }

    @Override
    public int getGameVolumeState() {
        return -1;
    }
}
