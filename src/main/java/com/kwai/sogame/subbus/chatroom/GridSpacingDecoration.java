/*
 * Adds horizontal padding to single-span cells in the show activity's grid, giving even and odd
 * positions mirrored gaps.
 */
package com.kwai.sogame.subbus.chatroom;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.chat.components.utils.DisplayUtils;

class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    final ChatRoomShowActivity activity;

    GridSpacingDecoration(ChatRoomShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The cast requires the RecyclerView to use a GridLayoutManager; any other layout manager
        // throws ClassCastException here.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        // getSpanSize returns how many spans this item occupies; items wider than one span keep
        // zero insets.
        int spanCount = layoutManager.getSpanSizeLookup().getSpanSize(position);
        if (spanCount == 1) {
            int left;
            int right;
            // Parity of the adapter position picks the side: position 4 gets left 3dp and right
            // 9dp, while position 5 gets left 9dp and right 3dp.
            if (position % 2 == 0) {
                left = DisplayUtils.dp2px(activity, 3.0F);
                right = DisplayUtils.dp2px(activity, 9.0F);
            } else {
                left = DisplayUtils.dp2px(activity, 9.0F);
                right = DisplayUtils.dp2px(activity, 3.0F);
            }
            outRect.set(left, 0, right, 0);
        }
    }

}
