/*
 * Scroll callbacks for the fans list. onRefresh asks the presenter for the next page directly.
 * onIdle goes through the fragment's loadMore, which also checks hasMore and shows the footer.
 * Pull-down does nothing.
 */
package com.kwai.sogame.subbus.relation.follow.ui;

import android.support.v7.widget.RecyclerView;

import com.kwai.chat.components.commonview.myswiperefresh.RefreshListener;

class FansScrollListener implements RefreshListener {
    final FansFragment fragment;

    FansScrollListener(FansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDown(RecyclerView recyclerView) {
    }

    @Override
    public void onRefresh(RecyclerView recyclerView) {
        fragment.presenter.loadMore();
    }

    @Override 
    public void onIdle(RecyclerView recyclerView) {
        fragment.loadMore();
    }

    @Override 
    public int getRefreshType() {
        return 3;
    }
}
