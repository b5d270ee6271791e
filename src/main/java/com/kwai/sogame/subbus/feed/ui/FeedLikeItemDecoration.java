/*
 * Adds a 4dp gap above and to the left of every cell in the like-user list, converting dp to
 * pixels through the owning view's context.
 */
package com.kwai.sogame.subbus.feed.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.chat.components.utils.DisplayUtils;

class FeedLikeItemDecoration extends RecyclerView.ItemDecoration {
    final FeedLikeUserView likeUserView;

    FeedLikeItemDecoration(FeedLikeUserView likeUserView) {
        this.likeUserView = likeUserView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = DisplayUtils.dpToPx(likeUserView.getContext(), 4);
        // Right and bottom are not set here, so cells are spaced on two sides only.
        outRect.left = DisplayUtils.dpToPx(likeUserView.getContext(), 4);
    }
}
