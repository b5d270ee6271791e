/*
 * Takes the map request's emitted object and casts it to a PbResult of TravelAlbum. It then passes
 * the data to the map activity's showAlbum.
 */
package com.kwai.sogame.subbus.travel.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.travel.data.TravelAlbum;

import io.reactivex.functions.Consumer;

class MapDetailConsumer implements Consumer<Object> {
    final TravelMapPresenter presenter;
    MapDetailConsumer(TravelMapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        onTravelMapReceived(o);
    }

    public void onTravelMapReceived(Object o) throws Exception {
        // Delivery runs only while activityRef and its target are both non-null.
        if (presenter.activityRef == null || presenter.activityRef.get() == null) {
            return;
        }
        PbResult<TravelAlbum> result = (PbResult<TravelAlbum>)o;
        presenter.activityRef.get().showAlbum(result.getData());
    }
}
