/*
 * Error handler for a like or unlike request. It tells the share view to show the state opposite
 * to the one requested and reports failure.
 */
package com.kwai.sogame.subbus.feed.presenter;

import com.kwai.sogame.subbus.feed.data.FeedItem;

import io.reactivex.functions.Consumer;

class FeedItemOperateErrorConsumer implements Consumer<Object>  {
    final FeedOperatePresenter presenter;
    final FeedItem feedItem;
    final boolean isLike;

    FeedItemOperateErrorConsumer(FeedOperatePresenter presenter, FeedItem feedItem, boolean isLike) {
        this.presenter = presenter;
        this.feedItem = feedItem;
        this.isLike = isLike;
    }

    @Override
    public void accept(Object o) throws Exception {
        onItemOperateError((Throwable) o);
    }

    public void onItemOperateError(Throwable throwable) throws Exception {
        if (presenter.viewRef != null && presenter.viewRef.get() != null) {
            // feedItem.liked is not changed here, so it keeps whatever value applyLikeToItem set
            // before the network call.
            presenter.viewRef.get().showShare(feedItem, !isLike, false);
        }
    }
}
