/*
 * Loads matching tips from GameBiz, passing null, and emits the list once before completing.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.subbus.game.cache.GameBiz;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.List;

class MatchingTipsSource implements ObservableOnSubscribe<List<String>> {

    final MatchUserController presenter;

    MatchingTipsSource(MatchUserController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<List<String>> emitter) throws Exception {
        List<String> tips = GameBiz.getMatchingTips(null);
        if (!emitter.isDisposed()) {
            // A null list completes with no item rather than an error, so subscribers just see an
            // empty stream.
            if (tips != null) {
                emitter.onNext(tips);
            }
            emitter.onComplete();
        }
    }

}
