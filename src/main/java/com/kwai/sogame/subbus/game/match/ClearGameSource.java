/*
 * Runs GameBiz.switchGame with the presenter's target user, game id and session id when
 * subscribed. It then completes without emitting, so a subscriber sees only completion or an error
 * thrown by the call.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.subbus.game.cache.GameBiz;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class ClearGameSource implements ObservableOnSubscribe<Object> {
    final GameResultPresenter presenter;

    ClearGameSource(GameResultPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Exception {
        // The presenter fields are read at subscribe time, so changes made after construction are
        // picked up.
        GameBiz.switchGame(presenter.targetUserId, presenter.gameId, presenter.gameSessionId);
        emitter.onComplete();
    }
}
