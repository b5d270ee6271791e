/*
 * Calls GameBiz.readyTeam with the presenter's game id, team id and session id, the constructor's
 * long gameId and the fixed arguments 1, null and 2. It emits a non-null result and completes; a
 * null result becomes an empty Throwable.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.game.cache.GameBiz;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GameResultSource implements ObservableOnSubscribe<PbResult> {
    final GameResultPresenter presenter;
    final long gameId;

    GameResultSource(GameResultPresenter presenter, long gameId) {
        this.presenter = presenter;
        this.gameId = gameId;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult> emitter) throws Exception {
        // The field gameId and presenter.gameId are separate values passed in different positions;
        // the field goes third.
        PbResult pbResult = GameBiz.readyTeam(presenter.gameId, presenter.teamId, gameId, 1, null, 2, presenter.gameSessionId);
        // A non-null result is emitted even when it reports failure, so the consumer must check
        // isSuccess itself.
        if (pbResult != null) {
            if (!emitter.isDisposed()) {
                emitter.onNext(pbResult);
                emitter.onComplete();
            }
        } else {
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable());
            }
        }
    }
}
