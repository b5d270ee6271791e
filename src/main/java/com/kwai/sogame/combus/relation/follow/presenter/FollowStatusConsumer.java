/*
 * Main-thread subscriber for FollowEventPresenter.queryFollowStatus: it hands the isFan result to
 * the view's onFollowResult if the view is still held.
 */
package com.kwai.sogame.combus.relation.follow.presenter;

import com.kwai.sogame.combus.data.PacketResult;

import io.reactivex.annotations.NonNull;

class FollowStatusConsumer implements io.reactivex.functions.Consumer {
    final FollowEventPresenter presenter;

    FollowStatusConsumer(FollowEventPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull Object t) throws Exception {
        // The cast relies on FollowStatusSource emitting PacketResult<Boolean>.
        handleStatus((PacketResult<Boolean>) t);
    }

    public void handleStatus(@NonNull PacketResult<Boolean> status) throws Exception {
        if (presenter.isViewAttached()) {
            presenter.viewRef.get().onFollowResult(status);
        }
    }
}
