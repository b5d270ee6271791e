/*
 * Rx source that fetches online statuses for a list of user ids through RelationUtils and emits
 * them keyed by uid for the zip in GameUserPresenter. A null result becomes an
 * IllegalStateException; null entries are skipped, and ids with no status are simply absent from
 * the array.
 */
package com.kwai.sogame.subbus.game.match;

import android.util.LongSparseArray;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class OnlineStatusSource implements ObservableOnSubscribe<LongSparseArray<OnlineStatus>> {
    OnlineStatusSource(final GameUserPresenter owner, final List list) {
        this.owner = owner;
        this.list = list;
    }

    private final List list;
    private final GameUserPresenter owner;

    @Override
    public void subscribe(final ObservableEmitter<LongSparseArray<OnlineStatus>> emitter) throws Exception {
        List<OnlineStatus> statuses = RelationUtils.fetchAndPostOnlineStatus(list);
        if (statuses != null) {
            // Capacity comes from the id count; when two statuses share a uid, put keeps the last
            // one.
            LongSparseArray<OnlineStatus> array = new LongSparseArray<>(list.size());
            for (OnlineStatus status : statuses) {
                if (status != null) {
                    array.put(status.getUid(), status);
                }
            }
            if (!emitter.isDisposed()) {
                emitter.onNext(array);
                emitter.onComplete();
            }
        } else if (!emitter.isDisposed()) {
            emitter.onError(new IllegalStateException("Recent Match User OnlineStatus Error"));
        }
    }
}
