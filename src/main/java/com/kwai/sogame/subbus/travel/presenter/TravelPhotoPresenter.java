/*
 * Deletes a photo for the detail screen. PhotoDeleteSource calls the server on the io scheduler,
 * and on success PhotoDeleteConsumer removes the item on the main thread. Nothing starts if the
 * view is gone.
 */
package com.kwai.sogame.subbus.travel.presenter;

import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.travel.callback.TravelDetailPresenter;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

public class TravelPhotoPresenter {

    WeakReference<TravelDetailPresenter> view = null;

    public TravelPhotoPresenter(TravelDetailPresenter view) {
        this.view = new WeakReference<>(view);
    }

    public void deletePhoto(long photoId) {
        if (view != null && view.get() != null) {
            Observable.create(new PhotoDeleteSource(this, photoId))
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(RxSchedulers.mainThread())
                    .compose(view.get().lifecycleProvider())
                    .subscribe(new PhotoDeleteConsumer(this));
        }
    }
}
