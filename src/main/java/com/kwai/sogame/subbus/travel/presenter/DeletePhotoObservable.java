/*
 * When subscribed, runs the blocking photo-delete request and, if the result reports success,
 * emits the photo id once and completes.
 */
package com.kwai.sogame.subbus.travel.presenter;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.travel.TravelApi;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class DeletePhotoObservable implements ObservableOnSubscribe<Long> {

    final TravelPhotoDetailPresenter presenter;
    final long photoId;

    DeletePhotoObservable(TravelPhotoDetailPresenter presenter, long photoId) {
        this.presenter = presenter;
        this.photoId = photoId;
    }

    @Override
    public void subscribe(ObservableEmitter<Long> e) throws Exception {
       // A null response counts as failure. On failure only a log line is written, so the stream
       // neither emits, completes nor errors and the consumer is never called.
       PbResult response = TravelApi.requestPhotoDelete(photoId);
        if (response != null && response.isSuccess()) {
            // Skip emitting after disposal.
            if (!e.isDisposed()) {
                e.onNext(photoId);
                e.onComplete();
            }
        } else {
            MyLog.e("TravelPhotoDetailPresenter", "del travel photo failed!");
        }
    }
}
