/*
 * Loads dynamic game infos for a fixed id array from GameListManager when subscribed. It emits the
 * list and completes, or fails the stream when the manager returns null.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.DynamicGameInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.List;

class DynamicGameLoader implements ObservableOnSubscribe<List<DynamicGameInfo>> {
    final String[] ids;
    final GameCenterPresenter owner;

    DynamicGameLoader(GameCenterPresenter owner, String[] ids) {
        this.owner = owner;
        this.ids = ids;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<List<DynamicGameInfo>> emitter) throws Exception {
        List<DynamicGameInfo> element = GameListManager.getInstance().getDynamicGameInfos(ids);
        if (element != null && !emitter.isDisposed()) {
            emitter.onNext(element);
            emitter.onComplete();
        } else if (!emitter.isDisposed()) {
            // A bare Throwable carries no detail, and ErrorIgnoringConsumer drops it. lastLoadTime
            // stays unchanged, so the next refreshDynamicGames call loads again.
            emitter.onError(new Throwable());
        }
    }
}
