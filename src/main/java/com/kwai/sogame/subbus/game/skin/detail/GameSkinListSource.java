/*
 * Blocking source for the skin list. It fetches from GameDataManager and emits the data once on
 * success. It errors when the result is null, unsuccessful or has no data. Nothing is emitted once
 * the subscriber has disposed.
 */
package com.kwai.sogame.subbus.game.skin.detail;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.game.cache2.GameDataManager;
import com.kwai.sogame.subbus.game.skin.data.GameSkinListData;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class GameSkinListSource implements ObservableOnSubscribe<GameSkinListData> {
    final GameSkinListPresenter presenter;
    GameSkinListSource(GameSkinListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<GameSkinListData> e) throws Exception {
        PbResult<GameSkinListData> result = GameDataManager.getInstance().fetchGameSkins();
        if (!e.isDisposed()) {
            if (result != null && result.isSuccess() && result.getData() != null) {
                //刷新角标
                presenter.refreshBadge();
                e.onNext(result.getData());
                e.onComplete();
            } else {
                e.onError(new Throwable("getGameSkinList error"));
            }
        }

        // Reached whether or not anything was emitted, so a later loadGameSkinList call can start
        // a new load.
        presenter.loading = false;
    }
}
