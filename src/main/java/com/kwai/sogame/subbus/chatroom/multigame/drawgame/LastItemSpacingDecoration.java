/*
 * RecyclerView decoration for the result fragment's picture list. It adds 15 dp of right offset to
 * the last picture only, with the dp-to-pixel conversion done once in the constructor.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.chat.components.utils.DisplayUtils;

class LastItemSpacingDecoration extends RecyclerView.ItemDecoration {
    final ChatDrawGameResultFragment fragment;
    int spacing;

    LastItemSpacingDecoration(ChatDrawGameResultFragment fragment) {
        this.fragment = fragment;
        // needs the fragment, so it is set after the fragment is stored
        spacing = DisplayUtils.dip2px(fragment.getContext(), 15F);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With no picture list nothing is offset. For example, with 4 pictures only adapter
        // position 3 gets outRect.right set to the spacing.
        if (fragment.pictures != null) {
            int adapterPosition = parent.getChildAdapterPosition(view);
            if (adapterPosition == fragment.pictures.size() - 1) {
                outRect.right = spacing;
            }
        }
    }
}
