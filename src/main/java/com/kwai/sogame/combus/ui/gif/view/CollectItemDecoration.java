/*
 * Adds gaps around each item in a four-column grid of collected GIFs. Every item gets a full top
 * gap. The left and right gaps depend on the column, which comes from the item's adapter position
 * modulo 4.
 */
package com.kwai.sogame.combus.ui.gif.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;

class CollectItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Two dp converted to pixels once per instance. The halves below use integer division, so an
     * odd value such as 5 px gives side gaps of 2 px.
     */
    private final int spacing = DisplayUtils.dip2px(AppContext.getContext(), 2.0f);

    final GifCollectPickerView pickerView;

    public CollectItemDecoration(GifCollectPickerView gifCollectPickerView) {
        this.pickerView = gifCollectPickerView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Position -1 (a view no longer in the adapter) matches neither check, since -1 % 4 is -1
        // in Java, so it falls through to the middle-column gaps.
        if (isFirstColumn(position)) {
            outRect.set(0, spacing, spacing / 2, 0);
        } else if (isLastColumn(position)) {
            outRect.set(spacing / 2, spacing, spacing / 2, 0);
        } else {
            outRect.set(spacing / 2, spacing, 0, 0);
        }
    }

    private boolean isFirstColumn(int position) {
        if (position >= 0 && (position) % 4 == 0) {
            return true;
        }
        return false;
    }

    private boolean isLastColumn(int position) {
        if (position > 0 && (position) % 4 == 3) {
            return true;
        }
        return false;
    }
}
