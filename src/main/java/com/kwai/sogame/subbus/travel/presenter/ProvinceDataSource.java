/*
 * Requests the province list using the map activity's hash. It emits the raw PbResult as an Object
 * and then completes, leaving ProvinceListConsumer to check success.
 */
package com.kwai.sogame.subbus.travel.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.travel.TravelApi;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ProvinceDataSource implements ObservableOnSubscribe<Object> {
    final TravelMapPresenter presenter;
    ProvinceDataSource(TravelMapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> e) throws Exception {
        PbResult result = TravelApi.requestTravelProvinces(presenter.activityHash);
        if (result != null && !e.isDisposed()) {
            e.onNext(result);
            e.onComplete();
        }
    }
}
