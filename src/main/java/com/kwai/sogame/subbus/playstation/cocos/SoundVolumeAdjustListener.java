/*
 * Gives the volume panel state read from the AudioManager2 singleton and lets the panel close by
 * removing its own view from the given container. getMicVolumeState passes on the effect count and
 * getGameVolumeState the effect status, both unchanged.
 */
package com.kwai.sogame.subbus.playstation.cocos;

import android.view.ViewGroup;

import com.kwai.sogame.combus.ui.GameSoundVolumeAdjustView;
import com.kwai.sogame.subbus.playstation.effect.AudioManager2;

class SoundVolumeAdjustListener implements GameSoundVolumeAdjustView.VolumeController {

    final MyCocosActivity activity;
    final ViewGroup container;

    SoundVolumeAdjustListener(final MyCocosActivity activity, final ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public int getMicVolumeState() {
        return AudioManager2.getInstance().getEffectCount();
    }

    @Override
    public void hideVolumePanel() {
        GameSoundVolumeAdjustView v = activity.findVolumeView(container);
        // A null from findVolumeView means there is no panel to remove, so a second hide does
        // nothing.
        if (v != null) {
            container.removeView(v);
        }
    }

    @Override
    public int getGameVolumeState() {
        return AudioManager2.getInstance().getEffectStatus();
    }
}
