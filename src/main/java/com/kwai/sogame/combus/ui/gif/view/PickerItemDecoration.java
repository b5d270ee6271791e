/*
 * Uses the same gap scheme as the collect grid, but for three columns. Position % 3 picks the
 * column: column 0 gets no left gap, column 2 gets half gaps on both sides, column 1 gets only a
 * left half gap, and every item gets a full top gap.
 */
package com.kwai.sogame.combus.ui.gif.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;

class PickerItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing = DisplayUtils.dip2px(AppContext.getContext(), 2.0f);
    final GifPickerView pickerView;

    public PickerItemDecoration(GifPickerView GifPickerView) {
        this.pickerView = GifPickerView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // For position 7, 7 % 3 is 1, so neither check matches and the item gets left spacing/2,
        // top spacing and right 0.
        if (isFirstColumn(position)) {
            outRect.set(0, spacing, spacing / 2, 0);
        } else if (isLastColumn(position)) {
            outRect.set(spacing / 2, spacing, spacing / 2, 0);
        } else {
            outRect.set(spacing / 2, spacing, 0, 0);
        }
    }

    private boolean isFirstColumn(int position) {
        if (position >= 0 && position % 3 == 0) {
            return true;
        }
        return false;
    }

    private boolean isLastColumn(int position) {
        // Requiring position > 0 changes nothing here, since 0 % 3 is 0. Position -1 fails both
        // checks.
        if (position > 0 && position % 3 == 2) {
            return true;
        }
        return false;
    }
}
