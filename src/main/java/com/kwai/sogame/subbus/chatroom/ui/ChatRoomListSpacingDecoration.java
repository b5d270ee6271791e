/*
 * Gives each list item 9.5 dp on both left and right, converted with the header's context, so
 * neighbouring items sit 19 dp apart. Top and bottom are left untouched.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.chat.components.utils.DisplayUtils;

class ChatRoomListSpacingDecoration extends RecyclerView.ItemDecoration {
    final ChatRoomListHeader header;

    ChatRoomListSpacingDecoration(ChatRoomListHeader header) {

        this.header = header;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = DisplayUtils.dpToPx(this.header.getContext(), 9.5f);
        outRect.right = DisplayUtils.dpToPx(this.header.getContext(), 9.5f);
    }
}
