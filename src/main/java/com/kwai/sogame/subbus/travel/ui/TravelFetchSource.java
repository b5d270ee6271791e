/*
 * Observable source that, on subscribe, sends a terminate request for the given type and id
 * through TravelManager. It emits the returned PbResult, successful or not, then completes.
 */
package com.kwai.sogame.subbus.travel.ui;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.travel.TravelManager;

import io.reactivex.ObservableEmitter;

final class TravelFetchSource implements io.reactivex.ObservableOnSubscribe<PbResult> {

    final int type;
    final long id;

    TravelFetchSource(int type, long id) {
        this.type = type;
        this.id = id;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult> local1) throws Exception {
        PbResult ret = TravelManager.getInstance().sendTerminate(type, id);
        local1.onNext(ret);
        local1.onComplete();
    }
}
