/*
 * Fetches a GameAdWatchResult PbResult through GameDataManager.fetchGameInfo with the presenter's
 * game id and the given room id. It emits the result when non-null and completes either way.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.game.cache2.GameDataManager;
import com.kwai.sogame.subbus.game.data.GameAdWatchResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ServerRankSource implements ObservableOnSubscribe<PbResult<GameAdWatchResult>> {
    final GameResultPresenter presenter;
    final String roomId;

    ServerRankSource(GameResultPresenter presenter, String roomId) {
        this.presenter = presenter;
        this.roomId = roomId;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult<GameAdWatchResult>> emitter) throws Exception {
        PbResult<GameAdWatchResult> pbResult = GameDataManager.getInstance().fetchGameInfo(presenter.gameId, roomId);
        // A null result leads to completion with no item and no error, so neither the success nor
        // the error consumer runs. A failed result is still emitted for the consumer to check.
        if (!emitter.isDisposed()) {
            if (pbResult != null) {
                emitter.onNext(pbResult);
            }
            emitter.onComplete();
        }
    }
}
