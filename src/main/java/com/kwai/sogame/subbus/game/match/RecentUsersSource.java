/*
 * Rx source that asks GameBiz for the match-user history, passing 30, and emits the packet
 * unchanged; whether it succeeded is checked later by RecentUsersLoadedConsumer.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.subbus.game.cache.GameBiz;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class RecentUsersSource implements ObservableOnSubscribe<PacketResult<List<Long>>> {
    RecentUsersSource(final GameUserPresenter owner) {
        this.owner = owner;
    }

    private final GameUserPresenter owner;

    @Override
    public void subscribe(final ObservableEmitter<PacketResult<List<Long>>> emitter) throws Exception {
        PacketResult<List<Long>> result = GameBiz.getMatchUserHistory(30);
        // Only a null packet is an error here; when the subscriber is disposed, neither branch
        // emits.
        if (result != null && !emitter.isDisposed()) {
            emitter.onNext(result);
            emitter.onComplete();
        } else if (!emitter.isDisposed()) {
            emitter.onError(new IllegalStateException("Recent Match Users Not Found!"));
        }
    }
}
