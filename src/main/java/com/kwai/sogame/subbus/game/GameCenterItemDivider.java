/*
 * Item decoration for a three-column game grid. It gives single-span cells margins by their column
 * and leaves wider cells untouched. The column comes straight from the adapter position when top
 * spacing is on; otherwise it is counted from the last full-width row.
 */
package com.kwai.sogame.subbus.game;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;

public class GameCenterItemDivider extends RecyclerView.ItemDecoration {
    /**
     * Both values are computed in pixels once, when the class loads: 10dp above first-row cells
     * and 7.5dp below every single cell.
     */
    public static final int topSpacing = DisplayUtils.dip2px(AppContext.getContext(), 10);
    public static final int bottomSpacing = DisplayUtils.dip2px(AppContext.getContext(), 7.5f);
    private Drawable background = new ColorDrawable(0xFFFFFFFF);

    private boolean withTopSpacing;

    public GameCenterItemDivider(boolean withTopSpacing) {
        this.withTopSpacing = withTopSpacing;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPostion = parent.getChildAdapterPosition(view);
        int left = 0, right = 0, top = 0, bottom = 0;
        // The layout manager must be a GridLayoutManager, or the cast throws.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        // Cells wider than one span get no offsets set here, so outRect keeps what it was passed.
        if (layoutManager.getSpanSizeLookup().getSpanSize(itemPostion) == 1) {
            // Only positions 0 to 2 get top spacing, which assumes they are single cells of the
            // first row.
            if (withTopSpacing && itemPostion < 3) {
                top = topSpacing;
            }
            int col = withTopSpacing ? itemPostion % 3 : getColumnPosition(itemPostion, layoutManager) % 3;
            // Outer columns get 12dp on the outside and 1dp inside, and the middle column 6.5dp on
            // each side. Every cell's horizontal margins therefore total 13dp and the columns stay
            // equal width.
            if (col == 0) {
                left = dpToPx(12);
                right = dpToPx(1);
            } else if (col == 1) {
                left = dpToPx(6.5f);
                right = dpToPx(6.5f);
            } else {
                left = dpToPx(1);
                right = dpToPx(12);
            }
            bottom = bottomSpacing;
            outRect.set(left, top, right, bottom);
        }
    }

    /**
     * Position counted from just after the last earlier item spanning more than one column. For
     * example, with position 1 full width, position 5 gives 5 - 2 = 3, which %3 makes column 0.
     * Each call scans every earlier position.
     */
    private int getColumnPosition(int position, GridLayoutManager layoutManager) {
        int lastFullRowPosition = 0;
        for (int i = 0; i < position; i++) {
            if (layoutManager.getSpanSizeLookup().getSpanSize(i) > 1) {
                lastFullRowPosition = i + 1;
            }
        }
        return position - lastFullRowPosition;
    }

    private int dpToPx(float dp) {
        return DisplayUtils.dip2px(AppContext.getContext(), dp);
    }
}
