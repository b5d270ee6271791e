/*
 * Observable source that, on subscribe, sends an accept request for the given type, id and since
 * id, passing the force refresh flag along. It emits the returned PbResult, successful or not,
 * then completes.
 */
package com.kwai.sogame.subbus.travel.ui;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.travel.TravelManager;

import io.reactivex.ObservableEmitter;

final class TravelRefreshSource implements io.reactivex.ObservableOnSubscribe<PbResult> {

    final int type;
    final long id;
    final long sinceId;
    final boolean forceRefresh;

    TravelRefreshSource(int type, long id, long sinceId, boolean forceRefresh) {
        this.type = type;
        this.id = id;
        this.sinceId = sinceId;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult> local1) throws Exception {
        PbResult ret = TravelManager.getInstance().sendAccept(type, id, sinceId, forceRefresh);
        local1.onNext(ret);
        local1.onComplete();
    }
}
