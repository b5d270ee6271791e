/*
 * Sends one match request with a sequence and location when subscribed, then completes without
 * emitting. MatchRequester subscribes it on the io scheduler because the send blocks for up to 10
 * seconds.
 */
package com.kwai.sogame.combus.relation.face2face;

import com.kwai.sogame.combus.relation.profile.data.GeoLocation;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class LocationMatchTask implements ObservableOnSubscribe<Void> {
    final MatchRequester requester;
    final String matchSeq;
    final GeoLocation location;

    LocationMatchTask(MatchRequester requester, String matchSeq, GeoLocation location) {
        this.requester = requester;
        this.matchSeq = matchSeq;
        this.location = location;
    }

    @Override
    public void subscribe(ObservableEmitter<Void> emiter) throws Exception {
        // The reply is discarded. The activity learns the outcome only from pushes that carry this
        // same sequence.
        Face2FaceBiz.sendMatchRequest(matchSeq, location);
        emiter.onComplete();
    }
}
