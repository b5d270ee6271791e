/*
 * Sends a cancel for the controller's matchSeq through GameBiz and then clears that field to an
 * empty string; it signals nothing to the emitter.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.subbus.game.cache.GameBiz;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class CancelMatchSource implements ObservableOnSubscribe<Void> {

    final MatchUserController presenter;

    CancelMatchSource(MatchUserController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<Void> emitter) throws Exception {
        GameBiz.cancelMatchUser(presenter.matchSeq);
        // Cleared only after the cancel call has used the sequence.
        presenter.matchSeq = "";
    }

}
