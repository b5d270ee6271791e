package com.kwai.sogame.combus.relation.face2face;

import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;

import io.reactivex.Observable;

/**
 * Each call hands a new task to q.a with the io scheduler and returns nothing. Outcomes arrive
 * only through pushes, events or a toast.
 */
public class MatchRequester {
    public void requestMatch(String matchSeq, GeoLocation location) {
        Observable.create(new LocationMatchTask(this, matchSeq, location))
                .subscribeOn(RxSchedulers.io())
                .k();
    }

    public void cancelMatch(String matchSeq) {
        Observable.create(new CancelMatchTask(this, matchSeq))
                .subscribeOn(RxSchedulers.io())
                .k();
    }

    public void acceptMatch(String matchId) {
        Observable.create(new MatchResultToastTask(this, matchId))
                .subscribeOn(RxSchedulers.io())
                .k();
    }
}
