/*
 * Load-more callback for a user's feed list. Both refresh hooks load the next feeds only while
 * hasMoreData is set.
 */
package com.kwai.sogame.subbus.feed;

import android.support.v7.widget.RecyclerView;

import com.kwai.chat.components.commonview.myswiperefresh.SwipeRefreshHelper;

class UserFeedLoadListener implements SwipeRefreshHelper.RefreshCallback {
    final UserFeedActivity activity;

    UserFeedLoadListener(UserFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullStart(RecyclerView recyclerView) {
    }

    @Override
    public void onRefresh(RecyclerView recyclerView) {
        if (activity.hasMoreData) {
            activity.loadFeeds();
        }
    }

    @Override
    public void onRefreshTriggered(RecyclerView recyclerView) {
        if (activity.hasMoreData) {
            activity.loadFeeds();
        }
    }

    @Override
    public int getRefreshOffset() {
        // Returns the same offset of 3 used by the other feed list callbacks.
        return 3;
    }
}
