/*
 * Runs the album request on subscription and turns its result into Rx signals. A successful
 * PbResult is emitted and completes the stream, while a null or unsuccessful one becomes an
 * IllegalStateException.
 */
package com.kwai.sogame.subbus.travel.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.travel.TravelApi;
import com.kwai.sogame.subbus.travel.data.TravelAlbum;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class AlbumSource implements ObservableOnSubscribe<PbResult<TravelAlbum>> {
    final TravelAlbumPresenter presenter;
    final long albumId;
    final long userId;

    AlbumSource(TravelAlbumPresenter presenter, long id, long creatorId) {
        this.presenter = presenter;
        // The first id goes to userId and the second to albumId. requestTravelAlbum receives them
        // in that order, after the view's hash code.
        userId = id;
        albumId = creatorId;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult<TravelAlbum>> e) throws Exception {
        PbResult<TravelAlbum> result = TravelApi.requestTravelAlbum(presenter.view.get().hashCode(), userId, albumId);
        // Once the emitter is disposed, the result is dropped without any signal.
        if (!e.isDisposed()) {
            if (result != null && result.isSuccess()) {
                e.onNext(result);
                e.onComplete();
            } else {
                e.onError(new IllegalStateException("request Album no response"));
            }
        }
    }
}
