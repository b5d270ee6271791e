/*
 * Sends a match request with tip through GameBiz and emits the result once, then completes; a null
 * result becomes an error instead.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.game.cache.GameBiz;
import com.kwai.sogame.subbus.game.data.GameMatchVipTip;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class MatchUserTipSource implements ObservableOnSubscribe<PbResult<GameMatchVipTip>> {

    final MatchUserController presenter;

    MatchUserTipSource(MatchUserController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<PbResult<GameMatchVipTip>> emitter) throws Exception {
        // matchSeq, maxMatchCount and matchTimeout are read from the controller at subscription
        // time.
        PbResult<GameMatchVipTip> result = GameBiz.matchGameUserWithTip(presenter.matchSeq, presenter.maxMatchCount, presenter.matchTimeout);
        // Once the emitter is disposed neither a value nor an error is signalled, so a late result
        // is dropped.
        if (!emitter.isDisposed()) {
            if (result != null) {
                emitter.onNext(result);
                emitter.onComplete();
            } else {
                emitter.onError(new Throwable());
            }
        }
    }

}
