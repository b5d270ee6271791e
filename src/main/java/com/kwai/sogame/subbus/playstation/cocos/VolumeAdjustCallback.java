/*
 * Volume panel callback for the game screen. It supplies the minimum and maximum volume from the
 * SoundVolumeManager singleton and, on close, detaches the adjust view from the group it was built
 * with.
 */
package com.kwai.sogame.subbus.playstation.cocos;

import android.view.ViewGroup;

import com.kwai.sogame.combus.ui.GameSoundVolumeAdjustView;
import com.kwai.sogame.subbus.playstation.sound.SoundVolumeManager;

class VolumeAdjustCallback implements GameSoundVolumeAdjustView.VolumeListener {
    final MyCocosActivity activity;
    final ViewGroup group;

    VolumeAdjustCallback(MyCocosActivity activity, ViewGroup group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onClose() {
        // findVolumeAdjustView may return null; in that case there is nothing to remove and
        // onClose does nothing.
        GameSoundVolumeAdjustView volumeAdjustView = activity.findVolumeAdjustView(group);
        if (volumeAdjustView != null) {
            group.removeView(volumeAdjustView);
        }
    }

    @Override
    public int getMaxVolume() {
        return SoundVolumeManager.getInstance().getMaxVolume();
    }

    @Override
    public int getMinVolume() {
        return SoundVolumeManager.getInstance().getMinVolume();
    }
}
