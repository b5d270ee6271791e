/*
 * Adds 4 dp of spacing above and to the left of every item in the liked-users list.
 */
package com.kwai.sogame.subbus.feed.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.chat.components.utils.DisplayUtils;

class FeedLikeUserItemDecoration extends RecyclerView.ItemDecoration {
    FeedLikeUserView likeView;

    FeedLikeUserItemDecoration(FeedLikeUserView feedLikeUserView) {
        this.likeView = feedLikeUserView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // Only top and left are set, so each item sits 4 dp from its upper and left neighbours,
        // and the right and bottom insets stay as RecyclerView passed them.
        outRect.top = DisplayUtils.dpToPx(likeView.getContext(), 4.0F);
        outRect.left = DisplayUtils.dpToPx(likeView.getContext(), 4.0F);
    }
}
