/*
 * Turns share-presenter results for the feed watcher into toasts: a deleted notice, and follow or
 * unfollow confirmations. Share info and share requests produce nothing here.
 */
package com.kwai.sogame.subbus.feed.ui;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.presenter.FeedShareView;

class FeedsAttentionCallback implements FeedShareView {
    FeedsAttWatcher watcher;

    FeedsAttentionCallback(FeedsAttWatcher feedsAttWatcher) {
        this.watcher = feedsAttWatcher;
    }

    @Override
    public void showText(String text, boolean deleted) {
        if (deleted) {
            AppUtils.showToast(R.string.deleted);
        }
    }

    @Override
    public void showFlags(boolean cancelFollow, boolean showToast) {
        // showToast gates both messages; when it is true, cancelFollow picks the unfollow message
        // and otherwise the follow message is shown.
        if (!showToast) {
            return;
        }
        if (cancelFollow) {
            AppUtils.showToast(R.string.feed_cancel_follow_success);
        } else {
            AppUtils.showToast(R.string.feed_follow_success);
        }
    }

    @Override
    public void showShareInfo(ThirdPartyShareInfo shareInfo) {

    }

    @Override
    public void showShare(FeedItem feedItem, boolean isFollow, boolean isCancelFollow) {

    }
}
