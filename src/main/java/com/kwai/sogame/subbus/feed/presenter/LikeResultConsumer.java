/*
 * Success handler for a follow or unfollow request. It picks the flag state to show from the
 * request's status and the result.
 */
package com.kwai.sogame.subbus.feed.presenter;

import com.kwai.sogame.combus.data.PacketResult;

import io.reactivex.functions.Consumer;

class LikeResultConsumer implements Consumer<Object> {
    final FeedOperatePresenter presenter;
    final boolean status;

    LikeResultConsumer(FeedOperatePresenter presenter, boolean status) {
        this.presenter = presenter;
        this.status = status;
    }

    @Override
    public void accept(Object o) throws Exception {
        applyLikeResult((PacketResult) o);
    }

    public void applyLikeResult(PacketResult<Integer> result) throws Exception {
        if (presenter.viewRef != null && presenter.viewRef.get() != null) {
            // On success the view gets !status and true; on failure it gets status and false. For
            // example, status true that succeeds gives showFlags(false, true).
            presenter.viewRef.get().showFlags(result.isSuccess() ? !status : status, result.isSuccess());
        }
    }
}
