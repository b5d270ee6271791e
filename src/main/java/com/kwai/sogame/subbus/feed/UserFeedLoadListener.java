package com.kwai.sogame.subbus.feed;

import android.support.v7.widget.RecyclerView;

import com.kwai.chat.components.commonview.myswiperefresh.SwipeRefreshHelper;

/**
 * Load-more callback. It does nothing once hasMoreData is false.
 */
class UserFeedLoadListener implements SwipeRefreshHelper.RefreshCallback {
    final UserFeedActivity f;

    UserFeedLoadListener(UserFeedActivity f) {
        this.f = f;
    }

    @Override
    public void onPullStart(RecyclerView recyclerView) {
    }

    @Override
    public void onRefresh(RecyclerView recyclerView) {
        if (f.hasMoreData) {
            f.loadFeeds();
        }
    }

    @Override
    public void onRefreshTriggered(RecyclerView recyclerView) {
        if (f.hasMoreData) {
            f.loadFeeds();
        }
    }

    @Override
    public int getRefreshOffset() {
        return 3;
    }
}
