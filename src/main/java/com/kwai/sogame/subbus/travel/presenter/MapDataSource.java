/*
 * Requests the travel map for the presenter's user, passing the activity hash and true, and emits
 * the raw PbResult as an Object. Any non-null result is emitted, even an unsuccessful one, while
 * null becomes a plain Throwable error.
 */
package com.kwai.sogame.subbus.travel.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.travel.TravelApi;
import com.kwai.sogame.subbus.travel.data.TravelMapData;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class MapDataSource implements ObservableOnSubscribe<Object> {
    final TravelMapPresenter presenter;
    MapDataSource(TravelMapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> e) throws Exception {
        PbResult<TravelMapData> result = TravelApi.requestTravelMap(presenter.activityHash, presenter.userId, true);
        if (result != null && !e.isDisposed()) {
            e.onNext(result);
            e.onComplete();
        } else if (!e.isDisposed()) {
            e.onError(new Throwable());
        }
    }
}
