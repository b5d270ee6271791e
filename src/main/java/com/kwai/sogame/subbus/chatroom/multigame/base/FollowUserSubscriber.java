/*
 * Performs the follow request for BasePresenter.updateFollowState when subscribed, emitting the
 * PacketResult if there is one and completing whenever the stream is not disposed.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.relation.RelationUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class FollowUserSubscriber implements ObservableOnSubscribe<PacketResult<Integer>> {

    final BasePresenter presenter;

    final long userId;

    final int extraSource;

    FollowUserSubscriber(BasePresenter presenter, long userId, int extraSource) {
        this.presenter = presenter;
        this.userId = userId;
        this.extraSource = extraSource;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<PacketResult<Integer>> emitter) throws Exception {
        // extraSource is passed as the source argument; -1 and the empty string are the same for
        // every call.
        PacketResult<Integer> result = RelationUtils.followUser(-1, userId, extraSource, "");
        if (!emitter.isDisposed()) {
            // A null result completes without emitting, so ClearSeatConsumer does not run and no
            // error is raised.
            if (result != null) {
                emitter.onNext(result);
            }
            emitter.onComplete();
        }
    }
}
