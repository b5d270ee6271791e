/*
 * Success consumer for the share chain: it passes the built ShareInfo, either a WebInfo or a
 * PicInfo from WebShareSource, to the view with the position given to shareSkin, if the view is
 * still attached.
 */
package com.kwai.sogame.subbus.game.skin.detail;

import com.kwai.chat.components.myshare.base.data.ShareInfo;

import io.reactivex.functions.Consumer;

class ShareInfoConsumer implements Consumer {
    final GameSkinDetailPresenter presenter;
    final int position;

    ShareInfoConsumer(GameSkinDetailPresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void accept(Object object) throws Exception {
        handleShareInfo((ShareInfo) object);
    }

    public void handleShareInfo(ShareInfo shareInfo) throws Exception {
        if (presenter.isViewAttached()) {
            presenter.view.get().onShareInfo(position, shareInfo);
        }
    }
}
