package com.kwai.sogame.combus.relation.face2face;

import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;

import io.reactivex.Observable;

/**
 * Each call subscribes a new task on the io scheduler and returns nothing. Outcomes arrive
 * only through pushes, events or a toast.
 */
public class MatchRequester {
    public void requestMatch(String matchSeq, GeoLocation location) {
        Observable.create(new LocationMatchTask(this, matchSeq, location))
                .subscribeOn(RxSchedulers.io())
                .subscribe();
    }

    public void cancelMatch(String matchSeq) {
        Observable.create(new CancelMatchTask(this, matchSeq))
                .subscribeOn(RxSchedulers.io())
                .subscribe();
    }

    public void acceptMatch(String matchId) {
        Observable.create(new MatchResultToastTask(this, matchId))
                .subscribeOn(RxSchedulers.io())
                .subscribe();
    }
}
