/*
 * Skips the current match and restarts matching: GameBiz skips currentMatchId, the id is cleared,
 * then a new request and countdown begin, all on the thread that subscribes; nothing is emitted.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.subbus.game.cache.GameBiz;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class SkipMatchSource implements ObservableOnSubscribe<Void> {

    final MatchUserController presenter;

    SkipMatchSource(MatchUserController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<Void> emitter) throws Exception {
        GameBiz.skipMatchUser(presenter.currentMatchId);
        // Cleared before the new request starts, so the skipped id is not carried over.
        presenter.currentMatchId = "";
        presenter.requestMatch();
        presenter.startCountdown();
    }

}
