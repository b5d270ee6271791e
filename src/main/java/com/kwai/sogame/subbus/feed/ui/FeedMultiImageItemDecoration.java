/*
 * Pads every cell of the multi-image grid by 2 dp on all four sides.
 */
package com.kwai.sogame.subbus.feed.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.chat.components.utils.DisplayUtils;

class FeedMultiImageItemDecoration extends RecyclerView.ItemDecoration {
    FeedMultiImageView multiImageView;

    FeedMultiImageItemDecoration(FeedMultiImageView feedMultiImageView) {
        this.multiImageView = feedMultiImageView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Both neighbours contribute 2 dp, so the gap between two adjacent images is 4 dp, while
        // the outer edges of the grid get only 2 dp.
        outRect.left = DisplayUtils.dpToPx(multiImageView.getContext(), 2.0F);
        outRect.top = DisplayUtils.dpToPx(multiImageView.getContext(), 2.0F);
        outRect.right = DisplayUtils.dpToPx(multiImageView.getContext(), 2.0F);
        outRect.bottom = DisplayUtils.dpToPx(multiImageView.getContext(), 2.0F);
    }
}
