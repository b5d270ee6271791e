/*
 * Grid layout manager for the multi-image view, using the given column count with vertical
 * scrolling turned off.
 */
package com.kwai.sogame.subbus.feed.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

class FeedMultiImageLayoutManager extends GridLayoutManager {

    FeedMultiImageView multiImageView;

    FeedMultiImageLayoutManager(FeedMultiImageView feedMultiImageView, Context context, int spanCount) {
        super(context, spanCount);
        this.multiImageView = feedMultiImageView;
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false means the grid never scrolls vertically on its own, so vertical drags
        // are not consumed by it.
        return false;
    }
}
