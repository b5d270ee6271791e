/*
 * Observable source that performs one album page request for TravelMapPresenter when subscribed.
 * It uses the presenter's activityHash and userId together with the travel id and page size given
 * at construction.
 */
package com.kwai.sogame.subbus.travel.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.travel.TravelApi;
import com.kwai.sogame.subbus.travel.data.TravelAlbum;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

@SuppressWarnings("unchecked") class AlbumSource2 implements ObservableOnSubscribe<PbResult<TravelAlbum>> {

    final TravelMapPresenter presenter;
    final long travelId;
    final int pageSize;

    AlbumSource2(TravelMapPresenter TravelMapPresenter, long travelId, int pageSize) {
        this.presenter = TravelMapPresenter;
        this.travelId = travelId;
        this.pageSize = pageSize;
    }

    @Override public void subscribe(ObservableEmitter<PbResult<TravelAlbum>> emitter) throws Exception {
        // The call returns its result directly and runs on the subscribing thread, which is the io
        // scheduler in TravelMapPresenter.requestAlbum.
        PbResult<TravelAlbum> travelAlbumPbResult = TravelApi.requestTravelAlbumPage(this.presenter.activityHash,this
                .presenter.userId,this.travelId,this.pageSize);
        if (!emitter.isDisposed()) {
            // A null or unsuccessful result becomes an IllegalStateException, which goes to the
            // error consumer instead of onNext. A disposed emitter gets nothing at all.
            if (travelAlbumPbResult == null || !travelAlbumPbResult.isSuccess()) {
                emitter.onError((Throwable)new IllegalStateException("request Album no response"));
                return;
            }
            emitter.onNext(travelAlbumPbResult);
            emitter.onComplete();
        } else {
            return;
        }
    }
}
