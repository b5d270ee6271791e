/*
 * Success consumer for the skin list chain: it casts each emitted item to GameSkinListData and
 * hands it to the presenter, which forwards it to the view if the view is still attached.
 */
package com.kwai.sogame.subbus.game.skin.detail;

import com.kwai.sogame.subbus.game.skin.data.GameSkinListData;

import io.reactivex.functions.Consumer;

class GameSkinListConsumer implements Consumer {
    final GameSkinListPresenter presenter;
    GameSkinListConsumer(GameSkinListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object object) throws Exception {
        handleSkinList((GameSkinListData) object);
    }

    public void handleSkinList(GameSkinListData data) throws Exception {
        presenter.onSkinListLoaded(data);
    }
}
