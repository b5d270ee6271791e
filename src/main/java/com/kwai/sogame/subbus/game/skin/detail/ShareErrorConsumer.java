/*
 * Error consumer for the share chain. Any failure in fetching or building the share content
 * reaches the view as onShareInfo with null data, keyed by the position given to shareSkin.
 */
package com.kwai.sogame.subbus.game.skin.detail;

import io.reactivex.functions.Consumer;

class ShareErrorConsumer implements Consumer {
    final GameSkinDetailPresenter presenter;
    final int position;

    ShareErrorConsumer(GameSkinDetailPresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void accept(Object object) throws Exception {
        handleShareError((Throwable) object);
    }

    public void handleShareError(Throwable error) throws Exception {
        if (presenter.isViewAttached()) {
            presenter.view.get().onShareInfo(position, null);
        }
    }
}
