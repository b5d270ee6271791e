package com.kwai.sogame.combus.relation.face2face;

import io.reactivex.s;
import io.reactivex.t;

class CancelMatchTask implements t<Void> {
    final MatchRequester requester;
    final String matchSeq;

    CancelMatchTask(MatchRequester requester, String matchSeq) {
        this.requester = requester;
        this.matchSeq = matchSeq;
    }

    @Override
    public void a(s<Void> emiter) throws Exception {
        // The cancel result is ignored. Completion is signalled either way.
        Face2FaceBiz.sendMatchCancel(matchSeq);
        emiter.onComplete();
    }
}
