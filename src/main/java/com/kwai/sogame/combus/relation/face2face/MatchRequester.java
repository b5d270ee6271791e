package com.kwai.sogame.combus.relation.face2face;

import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;

import io.reactivex.q;

/**
 * Each call hands a new task to q.a with the io scheduler and returns nothing. Outcomes arrive
 * only through pushes, events or a toast.
 */
public class MatchRequester {
    public void requestMatch(String matchSeq, GeoLocation location) {
        q.a(new LocationMatchTask(this, matchSeq, location))
                .b(RxSchedulers.io())
                .k();
    }

    public void cancelMatch(String matchSeq) {
        q.a(new CancelMatchTask(this, matchSeq))
                .b(RxSchedulers.io())
                .k();
    }

    public void acceptMatch(String matchId) {
        q.a(new MatchResultToastTask(this, matchId))
                .b(RxSchedulers.io())
                .k();
    }
}
