/*
 * Connects the swipe list's callbacks to FriendAddActivity. A refresh asks the request presenter
 * for the next page, and an idle list goes through refreshFriendRequests, which also shows the
 * loading row; pull-down does nothing.
 */
package com.kwai.sogame.subbus.relation.friendrquest.activity;

import android.support.v7.widget.RecyclerView;

import com.kwai.chat.components.commonview.myswiperefresh.RefreshListener;

class FriendAddRefreshListener implements RefreshListener {

    final FriendAddActivity activity;

    FriendAddRefreshListener(FriendAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDown(RecyclerView recyclerView) {
    }

    @Override
    public void onRefresh(RecyclerView recyclerView) {
        activity.friendRequestPresenter.loadMore();
    }

    @Override
    public void onIdle(RecyclerView recyclerView) {
        activity.refreshFriendRequests();
    }

    @Override
    public int getRefreshType() {
        return 3;
    }
}
