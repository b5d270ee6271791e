/*
 * Maps the swipe-refresh callbacks of the select fragment's list onto its load-more path.
 */
package com.kwai.sogame.subbus.feed;

import android.support.v7.widget.RecyclerView;

import com.kwai.chat.components.commonview.myswiperefresh.SwipeRefreshHelper;

class SwipeRefreshListener implements SwipeRefreshHelper.RefreshCallback {
    final KtvSongAggregatedSelectFragment fragment;
    SwipeRefreshListener(KtvSongAggregatedSelectFragment fragment) { this.fragment = fragment; }

    @Override
    public void onPullStart(RecyclerView recyclerView) {

    }

    @Override
    public void onRefresh(RecyclerView recyclerView) {
        // onRefresh and onRefreshTriggered both call tryLoadMore, so either one loads the same
        // way. onPullStart does nothing.
        fragment.tryLoadMore();
    }

    @Override
    public void onRefreshTriggered(RecyclerView recyclerView) {
        fragment.tryLoadMore();
    }

    @Override
    public int getRefreshOffset() {
        // Fixed offset of 3 handed back to the refresh helper.
        return 3;
    }
}
