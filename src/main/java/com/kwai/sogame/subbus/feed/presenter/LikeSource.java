/*
 * Runs a follow-related request on the io thread through RelationUtils and emits its PacketResult,
 * or an error when the call returns null.
 */
package com.kwai.sogame.subbus.feed.presenter;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.relation.RelationUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class LikeSource implements ObservableOnSubscribe<PacketResult<Integer>>  {
    final FeedOperatePresenter presenter;
    final boolean status;
    final int type;
    final long followingUid;
    final int position;

    LikeSource(FeedOperatePresenter presenter, boolean status, int type,
                    long followingUid, int position) {
        this.presenter = presenter;
        this.status = status;
        this.type = type;
        this.followingUid = followingUid;
        this.position = position;
    }

    @Override
    public void subscribe(ObservableEmitter<PacketResult<Integer>> emitter) throws Exception {
        PacketResult<Integer> result;
        // When status is true, followUser is called with type, uid and position; otherwise
        // updateFollowState is called with type, uid and true.
        if (status) {
            result = RelationUtils.followUser(type, followingUid, position, "");
        } else {
            result = RelationUtils.updateFollowState(type, followingUid, true);
        }
        if (!emitter.isDisposed()) {
            // Null becomes onError, which goes to LikeErrorConsumer; any non-null result goes to
            // LikeResultConsumer, which reads isSuccess().
            if (result != null) {
                emitter.onNext(result);
                emitter.onComplete();
            } else {
                emitter.onError(new Throwable());
            }
        }
    }
}
