/*
 * Success handler for a feed delete request. It reports the feed id and whether the server
 * accepted the delete to the share view.
 */
package com.kwai.sogame.subbus.feed.presenter;

import com.kwai.sogame.combus.data.PbResult;

import io.reactivex.functions.Consumer;

class FeedListConsumer2 implements Consumer<Object>  {
    final FeedOperatePresenter presenter;
    final String feedId;

    FeedListConsumer2(FeedOperatePresenter presenter, String feedId) {
        this.presenter = presenter;
        this.feedId = feedId;
    }

    @Override
    public void accept(Object o) throws Exception {
        onFeedListLoaded((PbResult) o);
    }

    public void onFeedListLoaded(PbResult result) throws Exception {
        if (presenter.viewRef != null && presenter.viewRef.get() != null) {
            // result.isSuccess() passes through unchanged, so a response that arrived but was
            // rejected still shows as false here.
            presenter.viewRef.get().showText(feedId, result.isSuccess());
        }
    }
}
