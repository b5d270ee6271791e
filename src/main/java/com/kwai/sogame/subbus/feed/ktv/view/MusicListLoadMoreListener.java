/*
 * Links the swipe-refresh helper's callback to the music list's paging. Only a triggered refresh
 * does anything: it calls loadMore on the list, while pull start and plain refresh are ignored.
 */
package com.kwai.sogame.subbus.feed.ktv.view;

import android.support.v7.widget.RecyclerView;

import com.kwai.chat.components.commonview.myswiperefresh.SwipeRefreshHelper;

class MusicListLoadMoreListener implements SwipeRefreshHelper.RefreshCallback {

    final KtvMusicListView musicListView;

    MusicListLoadMoreListener(KtvMusicListView view) {
        musicListView = view;
    }

    @Override
    public void onPullStart(RecyclerView recyclerView) {

    }

    @Override
    public void onRefresh(RecyclerView recyclerView) {

    }

    @Override
    public void onRefreshTriggered(RecyclerView recyclerView) {
        musicListView.loadMore();
    }

    @Override
    public int getRefreshOffset() {
        // Asks the helper for no extra refresh offset.
        return 0;
    }
}
