/*
 * Drives the album screen. It loads an album or a user profile with RxJava, running each source on
 * the io scheduler and delivering on the main thread through the view's lifecycle transformer. It
 * also deletes photos on a thread pool. Album results reach onTravelSelected and profile results
 * reach inviteUser, with null on failure. The consumers read the weakly held view back through
 * this presenter and check it before use.
 */
package com.kwai.sogame.subbus.travel.presenter;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.travel.TravelApi;
import com.kwai.sogame.subbus.travel.event.TravelPhotoDeleteEvent;
import com.kwai.sogame.subbus.travel.callback.TravelPresenter;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

public class TravelAlbumPresenter {

    /**
     * This field is package visible so the source and consumer classes can reach the view. The
     * reference is weak so the presenter does not keep the view from being collected.
     */
    WeakReference<TravelPresenter> view = null;

    public TravelAlbumPresenter(TravelPresenter view) {
        this.view = new WeakReference<>(view);
    }

    public void loadAlbum(final long id, long creator) {
        if (view == null || view.get() == null) {
            return;
        }
        // id and creator are passed to AlbumSource in that order, and it stores them as userId and
        // albumId.
        Observable.create(new AlbumSource(this, id, creator))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.get().lifecycleProvider())
                .subscribe(new AlbumConsumer(this), new AlbumErrorConsumer(this));
    }

    /**
     * The user id goes both to ProfileSource and to the profile consumers, which pass it as the
     * first argument of inviteUser.
     */
    public void loadProfile(long userId) {
        if (view == null || view.get() == null) {
            return;
        }
        Observable.create(new ProfileSource(this, userId))
                  .subscribeOn(RxSchedulers.io())
                  .observeOn(RxSchedulers.mainThread())
                  .compose(view.get().lifecycleProvider())
                  .subscribe(new AlbumProfileConsumer(this, userId), new AlbumProfileErrorConsumer(this, userId));
    }

    /**
     * Deletes the photo on the server off the main thread; once it is gone a
     * TravelPhotoDeleteEvent tells the screens that show it.
     */
    public void deletePhoto(final long photoId) {
        // A null or failed result posts nothing, so listeners hear only of successful deletes.
        ThreadPools.execute(() -> {
            PbResult result = TravelApi.requestPhotoDelete(photoId);
            if (result != null && result.isSuccess()) {
                EventBusUtils.post(new TravelPhotoDeleteEvent(photoId));
            }
        });
    }
}
