package com.kwai.sogame.subbus.game.skin.fragment;

import com.kwai.sogame.combus.share.action.ShareActionListener;

/**
 * Maps each share target to the channel passed to requestShare: WeChat 1, Moments 2, QQ 3, Qzone
 * 4. Dismissing does nothing.
 */
class SkinShareListener implements ShareActionListener {
    final GameSkinInfoFragment fragment;

    SkinShareListener(GameSkinInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShareWeChat() {
        fragment.requestShare(1);
    }

    @Override
    public void onShareMoments() {
        fragment.requestShare(2);
    }

    @Override
    public void onShareQq() {
        fragment.requestShare(3);
    }

    @Override
    public void onShareQzone() {
        fragment.requestShare(4);
    }

    @Override
    public void onShareDismiss() {
    }
}
