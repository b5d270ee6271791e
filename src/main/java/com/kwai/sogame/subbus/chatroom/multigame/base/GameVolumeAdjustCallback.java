/*
 * Volume controller for the adjust panel in a multi-game activity. The two getters read positions
 * from the LinkMicController singleton. Dismissal removes the panel view from the container given
 * at construction.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import android.view.ViewGroup;

import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.sogame.combus.ui.GameSoundVolumeAdjustView;
import com.kwai.sogame.combus.ui.VolumeController;
import com.kwai.sogame.subbus.linkmic.facade.LinkMicController;

class GameVolumeAdjustCallback implements VolumeController {
    final BaseChatMultiGameAcitivity activity;
    final ViewGroup container;

    GameVolumeAdjustCallback(BaseChatMultiGameAcitivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public int getVolumeValue() {
        // Reports the controller's current position as the volume value.
        return SingletonManager.getInstance(LinkMicController.class).getCurrentPosition();
    }

    @Override
    public void dismissPanel() {
        GameSoundVolumeAdjustView view = activity.findVolumeView(container);
        // Guards against the panel already being gone, so repeated dismiss calls are harmless.
        if (view != null) {
            container.removeView(view);
        }
    }

    @Override
    public int getAudioMode() {
        // Reports the controller's safe position as the audio mode.
        return SingletonManager.getInstance(LinkMicController.class).getSafePosition();
    }
}
