/*
 * On any dialog button, hands FeedManager's singleton a FeedItemRecord built from the feed view's
 * data and scene, through doPublish with true.
 */
package com.kwai.sogame.subbus.feed.ui;

import android.content.DialogInterface;

import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.sogame.subbus.feed.FeedManager;
import com.kwai.sogame.subbus.feed.model.FeedItemRecord;

class FeedDeleteClickListener implements DialogInterface.OnClickListener {
    final CommonFeedView feedView;

    FeedDeleteClickListener(CommonFeedView feed) {
        feedView = feed;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is not checked, so every button wired to this listener makes the same
        // call.
        SingletonManager.getInstance(FeedManager.class)
                .doPublish(new FeedItemRecord(feedView.feedData, ((CommonFeedView) feedView).scene), true);
    }
}
