/*
 * Load-more callback for the square feed. Both refresh hooks call loadMore and report a refresh of
 * kind 2, along with whether the fragment has a location.
 */
package com.kwai.sogame.subbus.feed;

import android.support.v7.widget.RecyclerView;

import com.kwai.chat.components.commonview.myswiperefresh.SwipeRefreshHelper;

class SquareFeedRefreshListener implements SwipeRefreshHelper.RefreshCallback {
    final SquareFeedFragment fragment;

    SquareFeedRefreshListener(SquareFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullStart(RecyclerView recyclerView) {
    }

    @Override
    public void onRefresh(RecyclerView recyclerView) {
        // No has-more check is made at this level, so the report is sent on every trigger.
        fragment.loadMore();
        fragment.reportRefresh(2, fragment.hasLocation());
    }

    @Override
    public void onRefreshTriggered(RecyclerView recyclerView) {
        fragment.loadMore();
        fragment.reportRefresh(2, fragment.hasLocation());
    }

    @Override
    public int getRefreshOffset() {
        return 3;
    }
}
