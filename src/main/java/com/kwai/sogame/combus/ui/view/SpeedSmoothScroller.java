/*
 * Smooth scroller that takes its direction from SpeedLinearLayoutManager and moves at 30 ms per
 * inch of screen.
 */
package com.kwai.sogame.combus.ui.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;

class SpeedSmoothScroller extends LinearSmoothScroller {

    final SpeedLinearLayoutManager manager;
    SpeedSmoothScroller(SpeedLinearLayoutManager layoutManager, Context context) {
        super(context);
        manager = layoutManager;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return manager.computeScrollVectorForPosition(targetPosition);
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Milliseconds per pixel: at 480 dpi, 30 / 480 = 0.0625.
        return 30F/ displayMetrics.densityDpi;
    }

    @Override
    protected int calculateTimeForScrolling(int dx) {

        if(manager.useFixedScrollTime){
            // In fixed mode the real distance is replaced by 1200 px, so each scroll takes the
            // same time: about 75 ms at 480 dpi.
            dx = 1200;
        }
        return super.calculateTimeForScrolling(dx);
    }
}
