package com.kwai.sogame.combus.videoprocess.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;

/**
 * Item decoration for the filter list that sets only a left gap: 12 dp before the item at layout
 * position 0 and 16 dp before every other item.
 */
class FilterItemDecoration extends RecyclerView.ItemDecoration {

    final FilterFragment fragment;

    FilterItemDecoration(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        // super zeroes the rect, so top, right and bottom stay 0 and only left is set below.
        super.getItemOffsets(rect, view, parent, state);
        // A view with no layout position gets NO_POSITION (-1) and so takes the 16 dp branch.
        int pos = parent.getChildLayoutPosition(view);
        if (pos == 0) {
            rect.left = DisplayUtils.dpToPx(AppContext.getContext(), 12.0F);
        } else {
            rect.left = DisplayUtils.dpToPx(AppContext.getContext(), 16.0F);
        }
    }

}
