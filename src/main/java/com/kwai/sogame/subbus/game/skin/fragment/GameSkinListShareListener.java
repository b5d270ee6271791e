package com.kwai.sogame.subbus.game.skin.fragment;

import com.kwai.sogame.combus.ui.view.ShareView;

/**
 * Maps the four share targets, in order, to unlock requests 1 to 4. Reordering the targets changes
 * the value sent. The cipher (password) target does nothing.
 */
class GameSkinListShareListener implements ShareView.ShareListener {
    final GameSkinListFragment fragment;

    GameSkinListShareListener(GameSkinListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWechatClick() {
        fragment.requestUnlockSkin(1);
    }

    @Override
    public void onMomentClick() {
        fragment.requestUnlockSkin(2);
    }

    @Override
    public void onQqClick() {
        fragment.requestUnlockSkin(3);
    }

    @Override
    public void onQzoneClick() {
        fragment.requestUnlockSkin(4);
    }

    @Override
    public void onCipherClick() {
    }
}
