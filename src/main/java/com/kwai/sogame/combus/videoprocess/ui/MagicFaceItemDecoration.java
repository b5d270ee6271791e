package com.kwai.sogame.combus.videoprocess.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;

/**
 * Grid spacing for the five-column magic-face list. The horizontal insets make every gap between
 * neighbouring cells equal totalWidth, and the first row gets a taller top inset than later rows.
 */
class MagicFaceItemDecoration extends RecyclerView.ItemDecoration {
    final MagicFaceFragment fragment;
    /**
     * The gap wanted between neighbouring cells, in pixels; MagicFaceFragment passes its
     * itemSpace.
     */
    final int totalWidth;

    MagicFaceItemDecoration(MagicFaceFragment fragment, int totalWidth) {
        this.fragment = fragment;
        this.totalWidth = totalWidth;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        int spanCount = 5;
        int top, right, left;
        int column = pos % spanCount;
        // With totalWidth 60, columns 0 to 4 get left 0, 12, 24, 36, 48 and right 48, 36, 24, 12,
        // 0. Each neighbouring pair sums to 60, and every cell gives up the same 48 px, so all
        // cells stay equal in width.
        left = column * totalWidth / spanCount;
        right = totalWidth - (column + 1) * totalWidth / spanCount;
        // Adapter positions 0 to 4 form the first row and get 20 dp on top; later rows get 16 dp.
        if (pos >= spanCount) {
            top = DisplayUtils.dpToPx(AppContext.getContext(), 16.0F);
        } else {
            top = DisplayUtils.dpToPx(AppContext.getContext(), 20.0F);
        }
        outRect.left = left;
        outRect.right = right;
        outRect.top = top;
    }
}
