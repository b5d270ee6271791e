/*
 * Requests one travel's detail, passing the card index and travel id. It emits the detail with its
 * target user's profile attached. A null or failed result becomes a plain Throwable error.
 */
package com.kwai.sogame.subbus.travel.presenter;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.RelationManager;
import com.kwai.sogame.subbus.travel.TravelApi;
import com.kwai.sogame.subbus.travel.data.TravelDetail;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class TravelDetailSource implements ObservableOnSubscribe<TravelDetail> {
    final TravelCardPresenter presenter;
    final long travelId;
    final int index;

    TravelDetailSource(TravelCardPresenter presenter, int index, long travelId) {
        this.presenter = presenter;
        this.index = index;
        this.travelId = travelId;
    }

    @Override
    public void subscribe(ObservableEmitter<TravelDetail> e) throws Exception {
        PbResult result = TravelApi.requestTravelDetail(index, travelId);
        if (result == null || !result.isSuccess()) {
            if (!e.isDisposed()) {
                e.onError(new Throwable());
            }
            return;
        }
        TravelDetail travel = (TravelDetail)result.getData();
        if (travel != null) {
            // The profile lookup happens here on the io thread, so TravelDetailConsumer can show
            // the travel without another request.
            travel.profile = RelationUtils.getProfileData(travel.targetUid, true);
        }
        if (!e.isDisposed()) {
            e.onNext(travel);
        }
    }
}
