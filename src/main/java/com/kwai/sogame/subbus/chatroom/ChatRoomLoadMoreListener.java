/*
 * Loads the next page of chat rooms from the activity's cursor when the list asks for more at its
 * end.
 */
package com.kwai.sogame.subbus.chatroom;

import android.support.v7.widget.RecyclerView;

import com.kwai.chat.components.commonview.myswiperefresh.RefreshListener;

class ChatRoomLoadMoreListener implements RefreshListener {

    final ChatRoomListActivity activity;

    ChatRoomLoadMoreListener(ChatRoomListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIdle(RecyclerView listView) {

    }

    @Override
    public void onPullDown(RecyclerView listView) {

    }

    @Override
    public void onRefresh(RecyclerView listView) {
        // The loading flag is set before the request, so repeated triggers are skipped while one
        // is in flight. With no presenter, nothing starts and the flag stays unchanged.
        if (activity.hasMore() && !activity.loading) {
            if (activity.presenter != null) {
                activity.loading = true;
                activity.presenter.loadRoomList(activity.cursor);
                activity.sendListStatistic("1");
            }
        }
    }

    @Override
    public int getRefreshType() {
        return 1;
    }
}
