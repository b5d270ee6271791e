/*
 * Sets the bottom spacing of room list items: the item at adapter position 0 gets bottomSpacing
 * minus 140dp, and every other item gets a fixed 20dp.
 */
package com.kwai.sogame.subbus.chatroom;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.chat.components.utils.DisplayUtils;

class ChatRoomListItemDecoration extends RecyclerView.ItemDecoration {
    final ChatRoomListActivity activity;
    final int bottomSpacing;

    ChatRoomListItemDecoration(ChatRoomListActivity listActivity, int bottom) {
        activity = listActivity;
        bottomSpacing = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        if (itemPosition == 0) {
            // Example: with bottomSpacing at 1000px, and dpToPx turning 140dp into 280px, the
            // first item gets 720px below it. A bottomSpacing smaller than 140dp gives a negative
            // offset.
            outRect.bottom = bottomSpacing - DisplayUtils.dpToPx(activity, 140.0F);
        } else {
            outRect.bottom = DisplayUtils.dpToPx(activity, 20.0F);
        }
    }
}
