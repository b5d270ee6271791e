/*
 * Forwards each share-view tap to fragment.requestShare with a channel number: 1 for WeChat, 2 for
 * moments, 3 for QQ and 4 for Qzone; the cipher option does nothing.
 */
package com.kwai.sogame.subbus.game.skin.fragment;

import com.kwai.sogame.combus.ui.view.ShareView;

class SkinShareListener implements ShareView.ShareListener {
    final GameSkinInfoFragment fragment;

    SkinShareListener(GameSkinInfoFragment fragment) {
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
