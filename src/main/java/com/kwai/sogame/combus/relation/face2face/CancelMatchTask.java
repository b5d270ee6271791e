/*
 * Sends a cancel for one match sequence when subscribed, then completes without emitting anything;
 * the server's reply is discarded, so a failed cancel is never reported.
 */
package com.kwai.sogame.combus.relation.face2face;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class CancelMatchTask implements ObservableOnSubscribe<Void> {
    final MatchRequester requester;
    final String matchSeq;

    CancelMatchTask(MatchRequester requester, String matchSeq) {
        this.requester = requester;
        this.matchSeq = matchSeq;
    }

    @Override
    public void subscribe(ObservableEmitter<Void> emiter) throws Exception {
        Face2FaceBiz.sendMatchCancel(matchSeq);
        emiter.onComplete();
    }
}
