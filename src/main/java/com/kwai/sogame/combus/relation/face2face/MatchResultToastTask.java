/*
 * Accepts one candidate when subscribed, using the match id passed in as matchSeq, and shows the
 * server's message as a toast if the accept fails. Unlike the two other tasks it never calls
 * onComplete.
 */
package com.kwai.sogame.combus.relation.face2face;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.game.cache.GameBiz;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class MatchResultToastTask implements ObservableOnSubscribe<Void> {
    final MatchRequester requester;
    final String matchSeq;

    MatchResultToastTask(MatchRequester requester, String matchSeq) {
        this.requester = requester;
        this.matchSeq = matchSeq;
    }

    @Override
    public void subscribe(ObservableEmitter<Void> emiter) throws Exception {
        PacketResult result = GameBiz.acceptMatchUser(matchSeq);
        // A null result shows nothing; only a non-null result that is not a success produces a
        // toast.
        if (result != null && !result.isSuccess()) {
            AppUtils.showToast((CharSequence) result.getMessage());
        }
    }
}
