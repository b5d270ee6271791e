/*
 * Load-more callback for the feed category list. Both refresh hooks load the next feeds and log a
 * refresh of kind 2, but only while the activity reports more data.
 */
package com.kwai.sogame.subbus.feed;

import android.support.v7.widget.RecyclerView;

import com.kwai.chat.components.commonview.myswiperefresh.SwipeRefreshHelper;

class FeedCategoryRefreshListener implements SwipeRefreshHelper.RefreshCallback {
    final FeedCategoryActivity activity;

    FeedCategoryRefreshListener(FeedCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullStart(RecyclerView recyclerView) {
    }

    @Override
    public void onRefresh(RecyclerView recyclerView) {
        // With no more data, nothing happens: there is neither a load nor a log entry.
        if (activity.getHasMore()) {
            activity.loadFeeds();
            activity.logRefresh(2);
        }
    }

    @Override
    public void onRefreshTriggered(RecyclerView recyclerView) {
        if (activity.getHasMore()) {
            activity.loadFeeds();
            activity.logRefresh(2);
        }
    }

    @Override
    public int getRefreshOffset() {
        // A fixed offset of 3 is handed to SwipeRefreshHelper, the same value the other feed list
        // callbacks return.
        return 3;
    }
}
