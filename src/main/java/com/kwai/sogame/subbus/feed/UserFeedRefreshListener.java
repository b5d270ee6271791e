package com.kwai.sogame.subbus.feed;

import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshLayout;

class UserFeedRefreshListener implements MySwipeRefreshLayout.OnRefreshListener {
    final UserFeedActivity f;

    UserFeedRefreshListener(UserFeedActivity f) {
        this.f = f;
    }

    /**
     * The cursor and firstPage must be reset before loadFeeds so the reload starts from the first
     * page.
     */
    @Override
    public void onRefresh() {
        f.cursor = "0";
        f.firstPage = true;
        f.loadFeeds();
    }
}
