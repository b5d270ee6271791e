/*
 * Background producer for the award request. On subscription it makes one blocking
 * GloryApi.pickAward call with the item's id and the pickAll flag, then emits the returned award
 * list once or an error. GloryDataLoader.loadGloryItem builds it and runs it on the long pool.
 */
package com.kwai.sogame.subbus.glory.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.glory.net.GloryApi;
import com.kwai.sogame.subbus.glory.data.GloryAwardData;
import com.kwai.sogame.subbus.glory.data.GloryItemData;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GloryAwardSource implements ObservableOnSubscribe<List<GloryAwardData>> {
    final GloryDataLoader loader;
    final GloryItemData item;
    final boolean pickAll;

    GloryAwardSource(GloryDataLoader loader, GloryItemData item, boolean pickAll) {
        this.loader = loader;
        this.item = item;
        this.pickAll = pickAll;
    }

    @Override
    public void subscribe(ObservableEmitter<List<GloryAwardData>> emitter) throws Exception {
        PbResult<GloryAwardData> result = GloryApi.pickAward(item.getId(), pickAll);
        // Skips emitting when the subscriber went away during the blocking call; in RxJava 2 an
        // onError after disposal would be routed to the global error handler.
        if (emitter.isDisposed()) {
            return;
        }
        // A successful result with a null or empty list still counts as failure, so the success
        // consumer only ever receives a non-empty list.
        if (result != null && result.isSuccess() && result.getDataList() != null && !result.getDataList().isEmpty()) {
            emitter.onNext(result.getDataList());
            emitter.onComplete();
        } else {
            emitter.onError(new RuntimeException("pickGloryAward fail!"));
        }
    }

}
