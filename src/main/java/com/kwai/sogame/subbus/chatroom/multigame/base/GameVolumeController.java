/*
 * Supplies a GameSoundVolumeAdjustView with mic and game volume states and a way to close it. Both
 * states come from LinkMicManager's SDK status, and hiding removes the volume view that the
 * activity finds in the given container.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import android.view.ViewGroup;

import com.kwai.sogame.combus.ui.GameSoundVolumeAdjustView;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;

class GameVolumeController implements GameSoundVolumeAdjustView.VolumeController {

    final BaseChatMultiGameAcitivity activity;

    final ViewGroup container;

    GameVolumeController(BaseChatMultiGameAcitivity activity,ViewGroup container) {
        this.activity = activity;
        this.container=container;
    }

    @Override
    public int getMicVolumeState() {
        return LinkMicManager.getInstance().getSdkStatus();
    }

    @Override
    public void hideVolumePanel() {
        GameSoundVolumeAdjustView view = activity.findVolumeView(container);
        // Nothing happens when the activity finds no volume view in the container.
        if (view != null) {
            container.removeView(view);
        }
    }

    @Override
    public int getGameVolumeState() {
        return LinkMicManager.getInstance().getSdkStatus();
    }
}
