/*
 * Pull-to-refresh restarts the user feed from its beginning.
 */
package com.kwai.sogame.subbus.feed;

import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshLayout;

class UserFeedRefreshListener implements MySwipeRefreshLayout.OnRefreshListener {
    final UserFeedActivity activity;

    UserFeedRefreshListener(UserFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Resetting cursor to "0" and setting firstPage before loadFeeds makes this call a fresh
        // first-page load rather than a next-page load.
        activity.cursor = "0";
        activity.firstPage = true;
        activity.loadFeeds();
    }
}
