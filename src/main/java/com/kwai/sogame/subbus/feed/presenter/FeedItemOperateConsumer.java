/*
 * Handles a successful like or unlike response. It sets the item's liked flag to the requested
 * state, then tells the share view which state to show and whether the server call succeeded.
 */
package com.kwai.sogame.subbus.feed.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.feed.data.FeedItem;

import io.reactivex.functions.Consumer;

class FeedItemOperateConsumer implements Consumer<Object> {
    final FeedOperatePresenter presenter;
    final FeedItem feedItem;
    final boolean isLike;

    FeedItemOperateConsumer(FeedOperatePresenter presenter, FeedItem feedItem, boolean isLike) {
        this.presenter = presenter;
        this.feedItem = feedItem;
        this.isLike = isLike;
    }

    @Override
    public void accept(Object o) throws Exception {
        onItemOperated((PbResult) o);
    }

    public void onItemOperated(PbResult result) throws Exception {
        if (presenter.viewRef != null && presenter.viewRef.get() != null) {
            feedItem.liked = isLike;
            // result.isSuccess() == isLike makes the second argument the requested state on
            // success and its opposite on failure. For example, an unlike that succeeds gives true
            // == false, which is false, so false is shown.
            presenter.viewRef.get().showShare(feedItem, result.isSuccess() == isLike, result.isSuccess());
        }
    }
}
