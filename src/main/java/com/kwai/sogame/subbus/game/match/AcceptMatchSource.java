/*
 * Runs a blocking accept request for the controller's current match id and exposes the answer as a
 * one-shot Observable: one value then completion when a result comes back, or an error when it is
 * null.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.subbus.game.cache.GameBiz;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class AcceptMatchSource implements ObservableOnSubscribe<PacketResult> {

    final MatchUserController presenter;

    AcceptMatchSource(MatchUserController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<PacketResult> emitter) throws Exception {
        // currentMatchId is read when the Observable is subscribed, not when this source is built.
        PacketResult result = GameBiz.acceptMatchUser(presenter.currentMatchId);
        if (result != null && !emitter.isDisposed()) {
            emitter.onNext(result);
            emitter.onComplete();
        } else if (!emitter.isDisposed()) {
            // A null result becomes a bare Throwable so subscribers learn of it through onError;
            // nothing is signalled once the emitter is disposed.
            emitter.onError(new Throwable());
        }
    }

}
