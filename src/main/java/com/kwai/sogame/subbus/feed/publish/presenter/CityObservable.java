/*
 * Runs one city lookup for a GeoLocation on subscription and emits the FeedCity followed by
 * completion, or a single error.
 */
package com.kwai.sogame.subbus.feed.publish.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;
import com.kwai.sogame.subbus.feed.api.FeedApi;
import com.kwai.sogame.subbus.feed.data.FeedCity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class CityObservable implements ObservableOnSubscribe<FeedCity> {

    final PublishPresenter presenter;
    final GeoLocation location;

    CityObservable(PublishPresenter publisher, GeoLocation geoLocation) {
        presenter = publisher;
        location = geoLocation;
    }

    @Override
    public void subscribe(ObservableEmitter<FeedCity> e) throws Exception {
        // Blocking request; loadCity subscribes on the io scheduler, so this runs off the main
        // thread.
        PbResult<FeedCity> pbResult = FeedApi.fetchCity(location);

        // Emits nothing if the subscriber was disposed while the request ran.
        if (e.isDisposed()) return;

        // A null result, a failed result and null data all become the same RuntimeException, which
        // reaches CityErrorHandler.
        if (pbResult == null || !pbResult.isSuccess() || pbResult.getData() == null) {
            e.onError(new RuntimeException("get City Info fail!"));
            return;
        }

        e.onNext(pbResult.getData());
        e.onComplete();
    }

}
