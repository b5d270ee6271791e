/*
 * Republishes the feed view's item when the forward dialog is answered.
 */
package com.kwai.sogame.subbus.feed.ui;

import android.content.DialogInterface;

import com.kwai.sogame.subbus.feed.manager.FeedPublishManager;
import com.kwai.sogame.subbus.feed.model.FeedItemRecord;

class ForwardConfirmListener implements DialogInterface.OnClickListener {
    CommonFeedView feedView;

    ForwardConfirmListener(CommonFeedView commonFeedView) {
        this.feedView = commonFeedView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The pressed button is not checked; the item is wrapped together with the view's scene
        // and passed to publishFeed with true.
        FeedPublishManager.getInstance().publishFeed(new FeedItemRecord(feedView.feedItem, feedView.scene), true);
    }
}
