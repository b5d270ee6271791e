/*
 * Refresh callback for the search list. Its only action is to start the fragment's loading once a
 * pull-to-refresh triggers; pull start and refresh do nothing, and the refresh offset is zero.
 */
package com.kwai.sogame.subbus.feed.ktv;

import android.support.v7.widget.RecyclerView;

import com.kwai.chat.components.commonview.myswiperefresh.SwipeRefreshHelper;

class SearchRefreshListener implements SwipeRefreshHelper.RefreshCallback {
    final SongSearchFragment fragment;

    SearchRefreshListener(SongSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullStart(RecyclerView recyclerView) {

    }

    @Override
    public void onRefresh(RecyclerView recyclerView) {

    }

    @Override
    public int getRefreshOffset() {
        return 0;
    }

    @Override
    public void onRefreshTriggered(RecyclerView recyclerView) {
        fragment.startLoading();
    }
}
