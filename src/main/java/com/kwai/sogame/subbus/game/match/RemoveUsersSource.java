/*
 * Rx source that calls GameBiz.cleanEngineFiles for the given user ids and, on success, emits that
 * same id list so the consumer can report which ids were removed; a false return becomes an
 * IllegalStateException.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.subbus.game.cache.GameBiz;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class RemoveUsersSource implements ObservableOnSubscribe<List<Long>> {
    RemoveUsersSource(final GameUserPresenter owner, final List list) {
        this.owner = owner;
        this.list = list;
    }

    private final List list;
    private final GameUserPresenter owner;

    @Override
    public void subscribe(final ObservableEmitter<List<Long>> emitter) throws Exception {
        if (GameBiz.cleanEngineFiles(list)) {
            if (!emitter.isDisposed()) {
                emitter.onNext(list);
                emitter.onComplete();
            }
        } else if (!emitter.isDisposed()) {
            emitter.onError(new IllegalStateException("Delete Error!"));
        }
    }
}
