/*
 * Maps the four share targets, in order, to share requests 1 to 4 on the show fragment, so
 * reordering the targets changes the value sent. The cipher target does nothing.
 */
package com.kwai.sogame.subbus.game.skin.fragment;

import com.kwai.sogame.combus.ui.view.ShareView;

class GameSkinShowShareListener implements ShareView.ShareListener {
    final GameSkinShowFragment fragment;

    GameSkinShowShareListener(GameSkinShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWechatClick() {
        fragment.requestShare(1);
    }

    @Override
    public void onMomentClick() {
        fragment.requestShare(2);
    }

    @Override
    public void onQqClick() {
        fragment.requestShare(3);
    }

    @Override
    public void onQzoneClick() {
        fragment.requestShare(4);
    }

    @Override
    public void onCipherClick() {
    }
}
