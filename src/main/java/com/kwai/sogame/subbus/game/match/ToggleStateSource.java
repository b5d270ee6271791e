/*
 * Asks the title service to use the title with the given id and emits whether that succeeded as
 * one Boolean.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.subbus.game.cache.GameTopRankApi;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ToggleStateSource implements ObservableOnSubscribe<Boolean> {
    final GameBadgePresenter presenter;
    final long titleId;

    ToggleStateSource(GameBadgePresenter presenter, long titleId) {
        this.presenter = presenter;
        this.titleId = titleId;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
        PacketResult pbResult = GameTopRankApi.useUserTitle(titleId);
        // A null reply is reported as false, so failures arrive as a value rather than through
        // onError.
        boolean success = pbResult != null && pbResult.isSuccess();
        if (!emitter.isDisposed()) {
            emitter.onNext(success);
        }
    }
}
