/*
 * The first step of queryGiftsAsync, run on the long pool. It syncs the catalogue and moves ids
 * that another query is already resolving out of the shared id list. It marks the remaining ids as
 * in flight, resolves what it can from storage into the shared map, and emits the moved ids once.
 */
package com.kwai.sogame.subbus.gift;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.List;

class GiftQuerySource implements ObservableOnSubscribe<List<String>> {
    final GiftManager manager;
    final List ids;
    final HashMap giftMap;

    GiftQuerySource(GiftManager manager, List ids, HashMap giftMap) {
        this.manager = manager;
        this.ids = ids;
        this.giftMap = giftMap;
    }

    @Override
    public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception {
        manager.syncGifts(false);

        List cachedGiftId = manager.takeGiftsInQuery(this.ids);
        synchronized (manager.queryingGiftIds) {
            manager.queryingGiftIds.addAll(this.ids);
        }

        manager.fetchGiftInfo(this.giftMap, this.ids);
        // When disposed, nothing is emitted, and the ids just added to queryingGiftIds stay there.
        if (!emitter.isDisposed()) {
            emitter.onNext(cachedGiftId);
            emitter.onComplete();
        }
    }
}
