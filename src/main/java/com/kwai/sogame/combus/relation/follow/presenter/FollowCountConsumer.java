/*
 * Main-thread subscriber for FollowCountPresenter.fetchCount: it passes the count result, with the
 * target id it was built with, to the view's onFollowCount.
 */
package com.kwai.sogame.combus.relation.follow.presenter;

import com.kwai.sogame.combus.data.PacketResult;

import io.reactivex.annotations.NonNull;

class FollowCountConsumer implements io.reactivex.functions.Consumer {
    final long userId;
    final FollowCountPresenter presenter;

    FollowCountConsumer(FollowCountPresenter presenter, long userId) {
        this.presenter = presenter;
        this.userId = userId;
    }

    @Override
    public void accept(@NonNull Object t) throws Exception {
        // The cast relies on FollowCountSource emitting PacketResult<Integer>.
        handleCount((PacketResult<Integer>) t);
    }

    public void handleCount(@NonNull PacketResult<Integer> result) throws Exception {
        // The view is held weakly, so it is checked again here; a collected view drops the result
        // silently.
        if (presenter.isViewAttached()) {
            presenter.viewRef.get().onFollowCount(result, userId);
        }
    }
}
