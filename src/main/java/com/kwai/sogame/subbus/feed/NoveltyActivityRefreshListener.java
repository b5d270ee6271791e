package com.kwai.sogame.subbus.feed;

import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshLayout;

/**
 * Lets the swipe-refresh pull drive the cover, and restores its height once the pull resets.
 */
class NoveltyActivityRefreshListener implements MySwipeRefreshLayout.OnPullListener {
    final NoveltyActivity f;

    NoveltyActivityRefreshListener(NoveltyActivity f) {
        this.f = f;
    }

    @Override
    public void onPull(int currentOffset) {
        f.applyCoverScroll(currentOffset);
    }

    @Override
    public void onPullRelease() {
        f.resetCoverHeight();
    }
}
