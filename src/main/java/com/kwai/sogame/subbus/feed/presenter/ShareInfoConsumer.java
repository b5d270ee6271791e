/*
 * Success handler for a share request. It passes the fetched share info to the view if the view is
 * still there.
 */
package com.kwai.sogame.subbus.feed.presenter;

import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;

import io.reactivex.functions.Consumer;

class ShareInfoConsumer implements Consumer<Object>  {
    final FeedOperatePresenter presenter;

    ShareInfoConsumer(FeedOperatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        sendShareInfo((ThirdPartyShareInfo) o);
    }

    /**
     * Runs on the main thread because of observeOn in shareFeed.
     */
    public void sendShareInfo(ThirdPartyShareInfo thirdPartyShareInfo) throws Exception {
        if (presenter.viewRef != null && presenter.viewRef.get() != null) {
            presenter.viewRef.get().showShareInfo(thirdPartyShareInfo);
        }
    }
}
