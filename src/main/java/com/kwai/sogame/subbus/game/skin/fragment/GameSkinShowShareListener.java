package com.kwai.sogame.subbus.game.skin.fragment;

import com.kwai.sogame.combus.share.action.ShareActionListener;

/**
 * Passes the chosen share target to requestShare as 1 to 4, first to fourth. The end-of-share
 * callback is ignored.
 */
class GameSkinShowShareListener implements ShareActionListener {
    final GameSkinShowFragment fragment;

    GameSkinShowShareListener(GameSkinShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFirstTargetClick() {
        fragment.requestShare(1);
    }

    @Override
    public void onSecondTargetClick() {
        fragment.requestShare(2);
    }

    @Override
    public void onThirdTargetClick() {
        fragment.requestShare(3);
    }

    @Override
    public void onFourthTargetClick() {
        fragment.requestShare(4);
    }

    @Override
    public void onShareEnd() {
    }
}
