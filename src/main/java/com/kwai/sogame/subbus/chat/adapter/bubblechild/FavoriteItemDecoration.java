/*
 * Spaces the items of the favorites RecyclerView. Every item but the first gets a left gap of
 * GameFavoriteBubbleChildView.itemMargin, and all other sides are zero.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class FavoriteItemDecoration extends RecyclerView.ItemDecoration {

    final GameFavoriteBubbleChildView bubbleView;

    FavoriteItemDecoration(GameFavoriteBubbleChildView bubbleView) {
        this.bubbleView = bubbleView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Example with itemMargin 8: layout positions 0, 1 and 2 get left offsets 0, 8 and 8, so
        // gaps appear only between items.
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.left = 0;
        } else {
            outRect.left = GameFavoriteBubbleChildView.itemMargin;
        }
        outRect.right = 0;
        outRect.top = 0;
        outRect.bottom = 0;
    }
}
