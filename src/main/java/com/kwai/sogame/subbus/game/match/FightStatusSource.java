/*
 * Rx source that looks up fight records for a list of user ids through GameManager and emits them
 * keyed by each record's target id, so the zip in GameUserPresenter can find one per user. A null
 * result list becomes an IllegalStateException, and null entries inside it are skipped.
 */
package com.kwai.sogame.subbus.game.match;

import android.util.LongSparseArray;

import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.FightRecord;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class FightStatusSource implements ObservableOnSubscribe<LongSparseArray<FightRecord>> {
    FightStatusSource(final GameUserPresenter owner, final List list) {
        this.owner = owner;
        this.list = list;
    }

    private final List list;
    private final GameUserPresenter owner;

    @Override
    public void subscribe(final ObservableEmitter<LongSparseArray<FightRecord>> emitter) throws Exception {
        List<FightRecord> statuses = GameManager.getInstance().getGameUsers(list, false);
        if (statuses != null) {
            // Sized to the id count only as a capacity hint; users with no record simply have no
            // key, and put replaces an earlier record with the same target id.
            LongSparseArray<FightRecord> array = new LongSparseArray<>(list.size());
            for (FightRecord status : statuses) {
                if (status != null) {
                    array.put(status.getTargetId(), status);
                }
            }
            if (!emitter.isDisposed()) {
                emitter.onNext(array);
                emitter.onComplete();
            }
        } else if (!emitter.isDisposed()) {
            emitter.onError(new IllegalStateException("Recent Match User FightStatus Error"));
        }
    }
}
