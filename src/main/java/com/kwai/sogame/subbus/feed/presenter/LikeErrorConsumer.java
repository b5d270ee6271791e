/*
 * Error handler for a follow or unfollow request. It shows the state that was passed in and
 * reports failure to the view.
 */
package com.kwai.sogame.subbus.feed.presenter;

import io.reactivex.functions.Consumer;

class LikeErrorConsumer implements Consumer<Object>  {
    final FeedOperatePresenter presenter;
    final boolean status;

    LikeErrorConsumer(FeedOperatePresenter presenter, boolean status) {
        this.presenter = presenter;
        this.status = status;
    }

    @Override
    public void accept(Object o) throws Exception {
        onLikeError((Throwable) o);
    }

    public void onLikeError(Throwable throwable) throws Exception {
        if (presenter.viewRef != null && presenter.viewRef.get() != null) {
            // status is passed unchanged, with false for success.
            presenter.viewRef.get().showFlags(status, false);
        }
    }
}
