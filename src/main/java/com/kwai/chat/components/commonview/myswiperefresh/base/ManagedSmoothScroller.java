/*
 * Smooth scroller for BaseLinearLayoutManager: it takes its scroll direction from that manager and
 * limits how long any one timed distance can take.
 */
package com.kwai.chat.components.commonview.myswiperefresh.base;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;

class ManagedSmoothScroller extends LinearSmoothScroller {

    final BaseLinearLayoutManager layoutManager;

    ManagedSmoothScroller(BaseLinearLayoutManager layoutManager, Context context) {
        super(context);
        this.layoutManager = layoutManager;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return layoutManager.computeScrollVectorForPosition(targetPosition);
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        float val = super.calculateSpeedPerPixel(displayMetrics);
        return val;
    }

    @Override
    protected int calculateTimeForScrolling(int dx) {
        int MAX = 1000;
        // Distances over 1000 px are timed as 1000 px; for example, dx 4000 takes as long as dx
        // 1000.
        if (dx > MAX) {
            dx = MAX;
        }
        int ret = super.calculateTimeForScrolling(dx);
        return ret;
    }
}
