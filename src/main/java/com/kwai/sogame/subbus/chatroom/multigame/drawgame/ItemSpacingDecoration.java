/*
 * Adds a 5 dp gap below every RecyclerView item, converting it to pixels with the activity's
 * display metrics each time offsets are requested.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.chat.components.utils.DisplayUtils;

class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    final ChatRoomDrawGuessActivity activity;

    ItemSpacingDecoration(ChatRoomDrawGuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView
            .State state) {
        outRect.bottom = DisplayUtils.dip2px(activity, 5);
    }
}
