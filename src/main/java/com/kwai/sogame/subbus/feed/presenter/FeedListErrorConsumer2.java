/*
 * Error handler for a feed delete request. It reports the feed id to the share view as not
 * deleted.
 */
package com.kwai.sogame.subbus.feed.presenter;

import io.reactivex.functions.Consumer;

class FeedListErrorConsumer2 implements Consumer<Object>  {
    final FeedOperatePresenter presenter;
    final String feedId;

    FeedListErrorConsumer2(FeedOperatePresenter presenter, String feedId) {
        this.presenter = presenter;
        this.feedId = feedId;
    }

    @Override
    public void accept(Object o) throws Exception {
        onFeedListError((Throwable) o);
    }

    public void onFeedListError(Throwable throwable) throws Exception {
        if (presenter.viewRef != null && presenter.viewRef.get() != null) {
            // Runs only when FeedListSource emits onError, which happens when sendDelete returned
            // null.
            presenter.viewRef.get().showText(feedId, false);
        }
    }
}
