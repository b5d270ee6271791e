/*
 * Pulls every tip after the first to the left by itemSpacing, so neighbouring tips overlap.
 */
package com.kwai.sogame.subbus.chat.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class ShortCutTipsItemDecoration extends RecyclerView.ItemDecoration {
    final ShortCutTipsMsgView shortCutTipsView;

    ShortCutTipsItemDecoration(ShortCutTipsMsgView shortCutTipsView) {
        this.shortCutTipsView = shortCutTipsView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The offsets from the super call are all overwritten below, so only these four values
        // count.
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.left = 0;
        } else {
            // For example, if itemSpacing is 22 px, item 1 starts 22 px to the left of the first
            // item's right edge.
            outRect.left = (-ShortCutTipsMsgView.itemSpacing);
        }
        outRect.right = 0;
        outRect.top = 0;
        outRect.bottom = 0;
    }
}
