/*
 * Observable source that asks the multiplayer game manager to fetch the stored game's status when
 * subscribed. The request is tagged with the current time in milliseconds as a string, and the
 * source then completes without emitting an item.
 */
package com.kwai.sogame.subbus.multigame.base;

import com.kwai.sogame.subbus.game.cache2.MultiPlayerGameManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GameActionSubscribe implements ObservableOnSubscribe<Void> {

    final MultiGamePresenter presenter;
    final String gameId;

    GameActionSubscribe(MultiGamePresenter presenter, String gameId) {
        this.presenter = presenter;
        this.gameId = gameId;
    }

    @Override
    public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
        MultiPlayerGameManager.getInstance()
                .fetchGameStatus(gameId, String.valueOf(System.currentTimeMillis()));
        emitter.onComplete();
    }
}
