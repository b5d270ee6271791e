/*
 * Forwards pull gestures to the novelty activity's cover. Each pull offset scrolls the cover, and
 * releasing the pull resets the cover's height.
 */
package com.kwai.sogame.subbus.feed;

import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshLayout;

class NoveltyActivityRefreshListener implements MySwipeRefreshLayout.OnPullListener {
    final NoveltyActivity activity;

    NoveltyActivityRefreshListener(NoveltyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPull(int currentOffset) {
        activity.applyCoverScroll(currentOffset);
    }

    @Override
    public void onPullRelease() {
        activity.resetCoverHeight();
    }
}
