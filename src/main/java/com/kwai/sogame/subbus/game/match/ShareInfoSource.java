/*
 * Observable source that asks GameBiz for a random game for the current page and emits it once
 * when the request succeeds.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.game.cache.GameBiz;
import com.kwai.sogame.subbus.game.data.GameRandom;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class ShareInfoSource implements ObservableOnSubscribe<GameRandom> {

    final GameHomePresenter2 presenter;

    ShareInfoSource(GameHomePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<GameRandom> s) throws Exception {
        // The page is identified to the server by the hash code of the view's page id string.
        PbResult result = GameBiz.getRandomGame(presenter.view.getPageId().hashCode());
        if (!s.isDisposed()) {
            // A failed request or one without data completes without an item, so the consumer is
            // not called.
            if (result != null && result.isSuccess() && result.getData() != null) {
                s.onNext((GameRandom) result.getData());
            }
            s.onComplete();
        }
    }
}
