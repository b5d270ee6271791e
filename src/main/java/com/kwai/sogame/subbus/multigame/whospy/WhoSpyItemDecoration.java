/*
 * Adds a 5 dp gap below every item of a RecyclerView that uses this decoration, with no spacing on
 * the other sides.
 */
package com.kwai.sogame.subbus.multigame.whospy;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.chat.components.utils.DisplayUtils;

class WhoSpyItemDecoration extends RecyclerView.ItemDecoration {
    final WhoSpyActivity activity;

    WhoSpyItemDecoration(WhoSpyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, and its pixel value is recomputed from the activity on
        // every call.
        outRect.bottom = DisplayUtils.dpToPx(activity, 5.0F);
    }
}
