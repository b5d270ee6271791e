/*
 * Observable source for FollowEventPresenter.queryFollowStatus: it calls FollowManager.isFan for
 * one user, blocking on the subscribe thread.
 */
package com.kwai.sogame.combus.relation.follow.presenter;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.relation.follow.FollowManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.annotations.NonNull;

class FollowStatusSource implements io.reactivex.ObservableOnSubscribe<PacketResult<Boolean>> {
    final FollowEventPresenter presenter;
    final long userId;

    FollowStatusSource(FollowEventPresenter presenter, long userId) {
        this.presenter = presenter;
        this.userId = userId;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<PacketResult<Boolean>> e) throws Exception {
        PacketResult<Boolean> result = FollowManager.getInstance().isFan(userId);
        // If the stream was disposed during the blocking call, no item and no completion are sent.
        if (e.isDisposed()) {
            return;
        }
        // A null result completes without an item, so the view is not notified.
        if (result != null) {
            e.onNext(result);
        }
        e.onComplete();
    }
}
