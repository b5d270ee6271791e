/*
 * Gives every grid cell the same 6dp gap on all four sides.
 */
package com.kwai.sogame.subbus.feed.publish;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;

class GridSpaceDecoration extends RecyclerView.ItemDecoration {

    /**
     * Computed once when the class loads, from the app context, and shared by all instances.
     */
    private static final int itemSpacing = DisplayUtils.dpToPx(AppContext.getContext(), 6f);

    public GridSpaceDecoration() {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each cell adds the gap on every side, so two neighbouring cells end up 12dp apart while
        // the outer edge gets 6dp.
        outRect.left = itemSpacing;
        outRect.bottom = itemSpacing;
        outRect.right = itemSpacing;
        outRect.top = itemSpacing;
    }
}
