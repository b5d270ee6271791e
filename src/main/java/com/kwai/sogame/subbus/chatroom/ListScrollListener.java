package com.kwai.sogame.subbus.chatroom;

import android.support.v7.widget.RecyclerView;

import com.kwai.chat.components.commonview.myswiperefresh.SwipeRefreshHelper;

/**
 * Adapts the swipe-refresh helper's callbacks to the show activity: a refresh reloads rooms, a
 * triggered refresh loads more, and pull start does nothing.
 */
class ListScrollListener implements SwipeRefreshHelper.RefreshCallback {

    final ChatRoomShowActivity activity;

    ListScrollListener(ChatRoomShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RecyclerView recyclerView) {
        activity.loadRooms();
    }

    @Override
    public void onRefreshTriggered(RecyclerView recyclerView) {
        activity.loadMoreRooms();
    }

    @Override
    public void onPullStart(RecyclerView recyclerView) {

    }

    @Override
    public int getRefreshOffset() {
        // Fixed value 3 handed to the helper, independent of the list's contents.
        return 3;
    }
}
