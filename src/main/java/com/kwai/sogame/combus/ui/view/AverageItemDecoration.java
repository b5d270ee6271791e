/*
 * Spaces RecyclerView items evenly along one axis by giving each item the same trailing gap and
 * only the first item an extra leading gap. Items of size spacing, spanCount of them, then fill
 * the parent with spanCount + 1 equal gaps. The gap is computed from the parent's width or height
 * on the first getItemOffsets call and reused afterwards.
 */
package com.kwai.sogame.combus.ui.view;

import android.graphics.Rect;
import android.support.annotation.IntDef;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AverageItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Current orientation. Either {@link #HORIZONTAL} or {@link #VERTICAL}.
     */
    private @Orientation int orientation;

    /**
     * layout span count. {@link #spanCount} should be >= 1.
     */
    private int spanCount;

    /**
     * Whether compute offset value at first time.
     */
    private boolean offsetReady;

    /**
     * Size of each item along the chosen axis, in pixels, subtracted from the parent size to find
     * the leftover space.
     */
    private int spacing;

    private int offset;


    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 2;

    public AverageItemDecoration(@Orientation int orientation, int spanCount, int spacing) {
        this.orientation = orientation;
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent != null && !offsetReady) {
            if (orientation == HORIZONTAL) {
                // Example: width 1000, spacing 200, spanCount 3 gives (1000 - 600) / 4 = 100, so
                // gaps of 100 before the first item and after every item.
                offset = (parent.getWidth() - spacing * spanCount) / (spanCount + 1);
            } else if (orientation == VERTICAL) {
                offset = (parent.getHeight() - spacing * spanCount) / (spanCount + 1);
            }
            // Marks the offset as cached, so later calls reuse it without recomputing from the
            // parent size.
            offsetReady = true;
        }
        if (orientation == HORIZONTAL) {
            outRect.right = offset;
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = offset;
            }
        } else if (orientation == VERTICAL) {
            outRect.bottom = offset;
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = offset;
            }
        }
    }

    @IntDef({HORIZONTAL, VERTICAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Orientation {
    }
}
