/*
 * On a map load failure, calls showTravelHistory with null on the map activity if it still exists.
 * The cast on null selects the TravelMapData overload of that method.
 */
package com.kwai.sogame.subbus.travel.presenter;

import com.kwai.sogame.subbus.travel.data.TravelMapData;

import io.reactivex.functions.Consumer;

class MapErrorHandler implements Consumer<Throwable> {
    final TravelMapPresenter presenter;
    MapErrorHandler(TravelMapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        onMapError(throwable);
    }

    public void onMapError(Throwable throwable) throws Exception {
        if (presenter.activityRef == null || presenter.activityRef.get() == null) {
            return;
        }
        presenter.activityRef.get().showTravelHistory((TravelMapData) null);
    }
}
