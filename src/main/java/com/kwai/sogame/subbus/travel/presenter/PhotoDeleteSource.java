/*
 * Deletes one photo on the server when subscribed, emits its id on success, then completes. A null
 * or unsuccessful result is logged as an error, and the method returns without emitting.
 */
package com.kwai.sogame.subbus.travel.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.travel.TravelApi;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class PhotoDeleteSource implements ObservableOnSubscribe<Long> {
    final TravelPhotoPresenter presenter;
    final long photoId;
    PhotoDeleteSource(TravelPhotoPresenter presenter, long photoId) {
        this.presenter = presenter;
        this.photoId = photoId;
    }

    @Override
    public void subscribe(ObservableEmitter<Long> e) throws Exception {
        PbResult result = TravelApi.requestPhotoDelete(photoId);
        if (result == null || !result.isSuccess()) {
            Logger.error("TravelPhotoDetailPresenter", "del travel photo failed!");
            return;
        }
        // The emitted id is the one captured at construction. PhotoDeleteConsumer passes it on to
        // removeTravel.
        if (!e.isDisposed()) {
            e.onNext(photoId);
            e.onComplete();
        }
    }
}
