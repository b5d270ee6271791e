/*
 * VolumeController whose one real action is dismissPanel: it asks the activity to find the
 * GameSoundVolumeAdjustView inside the container and removes it from that container.
 */
package com.kwai.sogame.subbus.playstation.h5;

import android.view.ViewGroup;

import com.kwai.sogame.combus.ui.GameSoundVolumeAdjustView;
import com.kwai.sogame.combus.ui.VolumeController;

class SoundVolumeViewRemover implements VolumeController {

    final H5GameX5WebViewActivity activity;
    final ViewGroup container;

    SoundVolumeViewRemover(H5GameX5WebViewActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public int getVolumeValue() {
        // Both getters return -1, not a real volume or mode.
        return -1;
    }

    @Override
    public int getAudioMode() {
        return -1;
    }

    @Override
    public void dismissPanel() {
        GameSoundVolumeAdjustView volumeView = activity.findVolumeView(container);
        // When no volume view is found nothing is removed, so dismissing twice has no further
        // effect.
        if (volumeView != null) {
            container.removeView(volumeView);
        }
    }
}
