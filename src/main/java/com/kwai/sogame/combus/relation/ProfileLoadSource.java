/*
 * First step of ProfileManager.loadProfiles, run on RxSchedulers.shortPool once subscribed. It
 * moves ids another load is already fetching out of ids into a separate list, marks the remaining
 * ids as pending, and reads fresh stored copies into the result array and cache. It emits the
 * moved-out list once, then completes.
 */
package com.kwai.sogame.combus.relation;

import android.util.LongSparseArray;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class ProfileLoadSource implements ObservableOnSubscribe<List<Long>> {
    final ProfileManager manager;
    final List ids;
    final LongSparseArray profiles;

    ProfileLoadSource(ProfileManager manager, List ids, LongSparseArray profiles) {
        this.manager = manager;
        this.ids = ids;
        this.profiles = profiles;
    }

    @Override
    public void subscribe(ObservableEmitter<List<Long>> emitter) throws Exception {
        List<Long> pendingList = this.manager.takePendingIds(this.ids);
        synchronized (this.manager.pendingIds) {
            this.manager.pendingIds.addAll(this.ids);
        }

        this.manager.loadFromDisk(this.profiles, this.ids);
        // A disposed subscriber gets nothing, but the disk load has already updated the cache and
        // pendingIds.
        if (!emitter.isDisposed()) {
            emitter.onNext(pendingList);
            emitter.onComplete();
        }
    }
}
