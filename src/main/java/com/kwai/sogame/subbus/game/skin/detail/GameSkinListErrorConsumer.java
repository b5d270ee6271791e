/*
 * Error consumer for the skin list chain. Every failure is passed on as a null list, so
 * showSkinList receives null when loading fails.
 */
package com.kwai.sogame.subbus.game.skin.detail;

import io.reactivex.functions.Consumer;

class GameSkinListErrorConsumer implements Consumer {
    final GameSkinListPresenter presenter;
    GameSkinListErrorConsumer(GameSkinListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object object) throws Exception {
        handleSkinListError((Throwable) object);
    }

    public void handleSkinListError(Throwable error) throws Exception {
        presenter.onSkinListLoaded(null);
    }
}
