/*
 * Observable source that runs one of two multiplayer manager fetches for a room and game, then
 * emits the result and completes.
 */
package com.kwai.sogame.subbus.multigame.base;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.game.cache2.MultiPlayerGameManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GameSwitchSubscribe implements ObservableOnSubscribe<PbResult> {

    final MultiGamePresenter presenter;
    final boolean add;
    final String roomId;
    final String gameId;

    GameSwitchSubscribe(MultiGamePresenter presenter, boolean add, String roomId, String gameId) {
        this.presenter = presenter;
        this.add = add;
        this.roomId = roomId;
        this.gameId = gameId;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult> emitter) throws Exception {
        // When add is true the rank is fetched; otherwise the room is. Both calls take the room id
        // first and the game id second.
        PbResult data = add ? MultiPlayerGameManager.getInstance().fetchGameRank(roomId, gameId)
                : MultiPlayerGameManager.getInstance().fetchGameRoom(roomId, gameId);
        // Emission is skipped once the subscriber has disposed, so a result that arrives late is
        // dropped.
        if(!emitter.isDisposed()){
            emitter.onNext(data);
            emitter.onComplete();
        }
    }
}
