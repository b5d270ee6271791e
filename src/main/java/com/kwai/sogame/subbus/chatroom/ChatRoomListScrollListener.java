/*
 * Turns the end of a list scroll into a delayed message that carries the item the activity judges
 * to be centered, so the activity can react to the settled position. Posting and cancelling both
 * use the activity's message helpers and the same message code 100.
 */
package com.kwai.sogame.subbus.chatroom;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class ChatRoomListScrollListener extends RecyclerView.OnScrollListener {

    final ChatRoomListActivity activity;

    ChatRoomListScrollListener(ChatRoomListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // once scrolling stops, post the settled position with a short delay; any new scroll cancels it
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The cast is unchecked, so the list must use a LinearLayoutManager or this throws.
            int firstCompletelyVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            int centerPosition = activity.findCenteredPosition(recyclerView, firstCompletelyVisiblePosition);
            Message msg = activity.obtainMessage(100);
            msg.arg1 = centerPosition;
            activity.sendMessageDelayedSafely(msg, 10);
        } else {
            activity.removeMessagesSafely(100);
        }
    }
}
