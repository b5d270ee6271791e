/*
 * Scroll callback that drives paging of the fans list. onRefreshTriggered goes through
 * FansFragment.loadMore, which checks hasMore and shows a footer, while onRefresh calls the
 * presenter's loadMore directly.
 */
package com.kwai.sogame.combus.relation.follow.ui;

import android.support.v7.widget.RecyclerView;

import com.kwai.chat.components.commonview.myswiperefresh.SwipeRefreshHelper;

class FansScrollListener implements SwipeRefreshHelper.RefreshCallback {

    final FansFragment fragment;

    FansScrollListener(FansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullStart(RecyclerView view) {

    }

    @Override
    public void onRefresh(RecyclerView view) {
        fragment.listPresenter.loadMore();
    }

    @Override
    public void onRefreshTriggered(RecyclerView view) {
        fragment.loadMore();
    }

    @Override
    public int getRefreshOffset() {
        return 3;
    }
}
