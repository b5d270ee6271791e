package com.kwai.sogame.subbus.feed;

import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshLayout;

/**
 * A pull-to-refresh gesture reloads the feed through retryLoad.
 */
class NoveltyFragmentRefreshListener implements MySwipeRefreshLayout.OnRefreshListener {
    final NoveltyFragment f;

    NoveltyFragmentRefreshListener(NoveltyFragment f) {
        this.f = f;
    }

    @Override
    public void onRefresh() {
        f.retryLoad();
    }
}
