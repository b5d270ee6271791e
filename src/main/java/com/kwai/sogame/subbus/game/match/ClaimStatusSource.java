/*
 * Asks the title service to stop using the current user title and emits the outcome to the
 * subscriber as one Boolean.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.subbus.game.cache.GameTopRankApi;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ClaimStatusSource implements ObservableOnSubscribe<Boolean> {
    final GameBadgePresenter presenter;

    ClaimStatusSource(GameBadgePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
        PacketResult pbResult = GameTopRankApi.unuseUserTitle();
        // A null reply counts as failure, so the stream reports false instead of raising an error.
        boolean success = pbResult != null && pbResult.isSuccess();
        if (!emitter.isDisposed()) {
            emitter.onNext(success);
        }
    }
}
