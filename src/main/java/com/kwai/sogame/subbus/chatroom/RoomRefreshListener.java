/*
 * On swipe refresh, resets paging, marks a request as in progress and asks the presenter to reload
 * the room detail.
 */
package com.kwai.sogame.subbus.chatroom;

import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshLayout;

class RoomRefreshListener implements MySwipeRefreshLayout.OnRefreshListener {

    final ChatRoomShowActivity activity;

    RoomRefreshListener(ChatRoomShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Without a presenter the gesture does nothing, so requesting stays unchanged.
        if (activity.presenter != null) {
            activity.resetPaging();
            activity.requesting = true;
            activity.presenter.loadRoomDetail(activity.roomId);
            activity.trackEvent("1");
        }
    }
}
