/*
 * Starts the travel map's background requests and delivers their results to TravelMapActivity.
 * Each request method checks that the activity still exists and builds an Observable from a source
 * object. It runs that Observable on the io scheduler, observes on the main thread, and binds it
 * to the activity's DESTROY event so the subscription ends with the activity. Sources and
 * consumers reach back into this presenter's package-private fields.
 */
package com.kwai.sogame.subbus.travel.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.travel.ui.TravelMapActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

public class TravelMapPresenter {
    /**
     * Held weakly so pending requests do not keep a destroyed activity in memory; every user must
     * check get() for null.
     */
    WeakReference<TravelMapActivity> activityRef;
    /**
     * Taken once in the constructor and passed along with requests, for example as the first
     * argument of the album page request.
     */
    int activityHash;
    long userId;

    /**
     * activity must be non-null here, since hashCode is called on it directly.
     */
    public TravelMapPresenter(TravelMapActivity activity, long userId) {
        activityRef = new WeakReference<>(activity);
        activityHash = activity.hashCode();
        this.userId = userId;
    }

    public void requestTravelStatus() {
        Logger.log("TravelMapPresenter", "reqeust TravelStatus");
        if (activityRef == null || activityRef.get() == null) {
            return;
        }

        Observable.create(new MapDataSource(this))
                .subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread()).compose(activityRef.get().bindUntilEvent(ActivityEvent.DESTROY)).subscribe
                (new TravelStatusConsumer(this),new MapErrorHandler(this));
    }

    public void requestAllProvinces() {
        Logger.log("TravelMapPresenter", "reqeust All Province");
        if(activityRef == null || activityRef.get() == null) {
            return;
        }

        Observable.create(new ProvinceDataSource(this))
                .subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread()).compose(activityRef.get().bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new
                ProvinceListConsumer(this));
    }

    public void requestFriends() {
        Logger.log("TravelMapPresenter", "reqeust Friends");
        if(activityRef == null || activityRef.get() == null) {
            return;
        }

        Observable.create(new FriendsSource(this))
                .subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread()).compose(activityRef.get().bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new
                FriendsConsumer(this),new FriendsErrorConsumer(this));
    }

    /**
     * travelId and pageSize go unchanged to AlbumSource2. Results reach MapDetailConsumer or, on
     * error, AlbumErrorConsumer2.
     */
    public void requestAlbum(final long travelId, final int pageSize) {
        if(activityRef == null || activityRef.get() == null) {
            return;
        }

        Observable.create(new AlbumSource2(this,travelId,pageSize))
                .subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread()).compose(activityRef.get().bindUntilActivityEvent(ActivityEvent.DESTROY)).subscribe(new
                MapDetailConsumer(this),new AlbumErrorConsumer2(this));
    }

}
