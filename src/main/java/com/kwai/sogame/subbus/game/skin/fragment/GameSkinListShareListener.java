package com.kwai.sogame.subbus.game.skin.fragment;

import com.kwai.sogame.combus.share.action.ShareActionListener;

/**
 * Maps the four share targets, in order, to unlock requests 1 to 4. Reordering the targets changes
 * the value sent. The share-end callback does nothing.
 */
class GameSkinListShareListener implements ShareActionListener {
    final GameSkinListFragment fragment;

    GameSkinListShareListener(GameSkinListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFirstTargetClick() {
        fragment.requestUnlockSkin(1);
    }

    @Override
    public void onSecondTargetClick() {
        fragment.requestUnlockSkin(2);
    }

    @Override
    public void onThirdTargetClick() {
        fragment.requestUnlockSkin(3);
    }

    @Override
    public void onFourthTargetClick() {
        fragment.requestUnlockSkin(4);
    }

    @Override
    public void onShareEnd() {
    }
}
