/*
 * Gives a volume panel the current volume and audio mode, both read from the PlayEffectInternalMgr
 * singleton on each call. It closes the panel by removing it from the container it was built with.
 * The activity looks for the panel inside that same container, so dismissing only works if the
 * panel was added there.
 */
package com.kwai.sogame.subbus.playstation.cocos;

import android.view.ViewGroup;

import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.sogame.combus.ui.GameSoundVolumeAdjustView;
import com.kwai.sogame.combus.ui.VolumeController;
import com.kwai.sogame.subbus.playstation.internal.PlayEffectInternalMgr;

class GameVolumeAdjustCallback implements VolumeController {

    final MyCocosActivity activity;

    final ViewGroup container;

    GameVolumeAdjustCallback(MyCocosActivity myCocosActivity,
                             ViewGroup viewGroup) {
        activity = myCocosActivity;
        container = viewGroup;
    }

    @Override
    public int getVolumeValue() {
        return SingletonManager.getInstance(PlayEffectInternalMgr.class).getVolume();
    }

    @Override
    public void dismissPanel() {
        // Null means no panel is present in the container, and in that case dismissing does
        // nothing.
        GameSoundVolumeAdjustView volumeAdjustView = activity.findVolumeAdjustView(container);
        if (volumeAdjustView != null) {
            container.removeView(volumeAdjustView);
        }
    }

    @Override
    public int getAudioMode() {
        return SingletonManager.getInstance(PlayEffectInternalMgr.class).getAudioMode();
    }
}
