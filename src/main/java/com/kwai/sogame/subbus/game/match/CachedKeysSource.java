/*
 * Fetches the matching tips for the match task's current game and emits them as one list. If no
 * tips come back, it completes without emitting anything.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.subbus.game.cache.GameBiz;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.List;

class CachedKeysSource implements ObservableOnSubscribe<List<String>> {

    final GameMatchTask presenter;

    CachedKeysSource(GameMatchTask presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<List<String>> emitter) throws Exception {
        // The game id is read from presenter.gameInfo when the source is subscribed, so gameInfo
        // must be set before subscription.
        List<String> keyTips = GameBiz.getMatchingTips(presenter.gameInfo.getId());
        if (!emitter.isDisposed()) {
            // A null result is not an error here. The stream just completes empty.
            if (keyTips != null) {
                emitter.onNext(keyTips);
            }
            emitter.onComplete();
        }
    }
}
