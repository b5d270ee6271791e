/*
 * Calls TravelManager.sendTerminate with the card index and travel id when subscribed. It emits
 * the result unchanged and then completes, leaving TravelFollowConsumer to judge success.
 */
package com.kwai.sogame.subbus.travel.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.travel.TravelManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class TravelSource implements ObservableOnSubscribe<PbResult> {

    final int index;
    final long travelId;
    final TravelCardPresenter presenter;
    TravelSource(TravelCardPresenter presenter, int index, long travelId) {
        this.presenter = presenter;
        this.index = index;
        this.travelId = travelId;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult> e) throws Exception {
        PbResult pbResult = TravelManager.getInstance().sendTerminate(index, travelId);
        e.onNext(pbResult);
        e.onComplete();
    }
}
