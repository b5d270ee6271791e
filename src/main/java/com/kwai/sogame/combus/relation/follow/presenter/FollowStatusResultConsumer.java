/*
 * Main-thread subscriber for FollowEventPresenter.refreshFollowStatus: it passes the deleteFan
 * result to the view's onError whenever the view is still held, without checking the result's
 * content.
 */
package com.kwai.sogame.combus.relation.follow.presenter;

import com.kwai.sogame.combus.data.PbResult;

import io.reactivex.annotations.NonNull;

class FollowStatusResultConsumer implements io.reactivex.functions.Consumer {
    final FollowEventPresenter presenter;

    FollowStatusResultConsumer(FollowEventPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull Object t) throws Exception {
        handleStatusResult((PbResult) t);
    }

    public void handleStatusResult(@NonNull PbResult status) throws Exception {
        if (presenter.isViewAttached()) {
            presenter.viewRef.get().onError(status);
        }

    }
}
