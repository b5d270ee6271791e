/*
 * Handles pull-to-refresh by resetting the activity's cursor and reloading the room list from it,
 * marking the activity as loading just as the load-more path does.
 */
package com.kwai.sogame.subbus.chatroom;

import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshLayout;

class ChatRoomRefreshListener implements MySwipeRefreshLayout.OnRefreshListener {

    final ChatRoomListActivity activity;

    ChatRoomRefreshListener(ChatRoomListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (activity.presenter != null) {
            activity.resetCursor();
            activity.loading = true;
            activity.presenter.loadRoomList(activity.cursor);
            activity.sendListStatistic("1");
        }
    }
}
