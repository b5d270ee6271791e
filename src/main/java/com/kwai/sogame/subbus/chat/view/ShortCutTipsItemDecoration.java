package com.kwai.sogame.subbus.chat.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Pulls every item after the first back by itemSpacing (11 dp), so neighbours overlap. All other
 * edges are zero.
 */
class ShortCutTipsItemDecoration extends RecyclerView.ItemDecoration {
    final ShortCutTipsMsgView shortCutTipsView;

    ShortCutTipsItemDecoration(ShortCutTipsMsgView paramShortCutTipsMsgView) {
        this.shortCutTipsView = paramShortCutTipsMsgView;
    }

    @Override
    public void getItemOffsets(Rect paramRect, View paramView, RecyclerView paramRecyclerView, RecyclerView.State paramState) {
        super.getItemOffsets(paramRect, paramView, paramRecyclerView, paramState);
        // The position comes from the layout, not the adapter, so it can differ while items
        // change.
        if (paramRecyclerView.getChildLayoutPosition(paramView) == 0) {
            paramRect.left = 0;
        } else {
            paramRect.left = (-ShortCutTipsMsgView.itemSpacing);
        }
        paramRect.right = 0;
        paramRect.top = 0;
        paramRect.bottom = 0;
    }
}
