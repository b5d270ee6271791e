/*
 * Sends a vote for one player in a room on subscription. It emits the result at most once and then
 * completes.
 */
package com.kwai.sogame.subbus.multigame.whospy.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.multigame.whospy.api.WhoSpyApi;
import com.kwai.sogame.subbus.multigame.whospy.data.WhoSpyUserInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class VoteSource implements ObservableOnSubscribe<PbResult<WhoSpyUserInfo>> {
    final WhoSpyPresenter presenter;
    final String roomId;
    final long playerUid;

    VoteSource(WhoSpyPresenter presenter, String roomId, long playerUid) {
        this.presenter = presenter;
        this.roomId = roomId;
        this.playerUid = playerUid;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult<WhoSpyUserInfo>> e) throws Exception {
        PbResult<WhoSpyUserInfo> result = WhoSpyApi.sendVote(roomId, playerUid);
        // Nothing is emitted if the subscriber was disposed during the blocking call.
        if (e.isDisposed()) {
            return;
        }

        // A null result only completes the stream, so VoteConsumer never sees null.
        if (result != null) {
            e.onNext(result);
        }
        e.onComplete();
    }
}
