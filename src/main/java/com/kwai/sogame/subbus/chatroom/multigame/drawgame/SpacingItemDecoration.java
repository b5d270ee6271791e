/*
 * Adds 5dp of space below every RecyclerView item, converted to pixels through DisplayUtils with
 * the activity as context on each call; the other sides stay at zero.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.chat.components.utils.DisplayUtils;

class SpacingItemDecoration extends RecyclerView.ItemDecoration{

    final ChatRoomDrawGuessActivity activity;

    SpacingItemDecoration(ChatRoomDrawGuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = DisplayUtils.dpToPx(activity, 5.0f);
    }

}
