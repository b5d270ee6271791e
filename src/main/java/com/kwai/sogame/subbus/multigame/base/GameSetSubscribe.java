/*
 * Observable source that hands the stored game id and count to the multiplayer game manager's
 * state update when subscribed. It then completes without emitting any item.
 */
package com.kwai.sogame.subbus.multigame.base;

import com.kwai.sogame.subbus.game.cache2.MultiPlayerGameManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GameSetSubscribe implements ObservableOnSubscribe<Void> {

    final MultiGamePresenter presenter;
    final String gameId;
    final int count;

    GameSetSubscribe(MultiGamePresenter presenter, String gameId, int count) {
        this.presenter = presenter;
        this.gameId = gameId;
        this.count = count;
    }

    @Override
    public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
        MultiPlayerGameManager.getInstance().updateGameState(gameId, count);
        emitter.onComplete();
    }
}
