/*
 * Performs the blocking guess call on subscription, emits its result at most once, then completes.
 */
package com.kwai.sogame.subbus.multigame.whospy.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.multigame.whospy.api.WhoSpyApi;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GuessSource implements ObservableOnSubscribe<PbResult> {
    final WhoSpyPresenter presenter;
    final String roomId;
    final String word;

    GuessSource(WhoSpyPresenter presenter, String roomId, String word) {
        this.presenter = presenter;
        this.roomId = roomId;
        this.word = word;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult> e) throws Exception {
        PbResult result = WhoSpyApi.sendGuess(roomId, word);
        // Skip emitting when the subscriber was disposed during the blocking call.
        if (e.isDisposed()) {
            return;
        }

        // A null result is not emitted; the stream just completes, so GuessConsumer never sees
        // null.
        if (result != null) {
            e.onNext(result);
        }
        e.onComplete();
    }
}
