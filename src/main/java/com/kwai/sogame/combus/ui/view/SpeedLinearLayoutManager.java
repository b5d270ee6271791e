/*
 * Vertical list layout manager whose smooth scrolls run at a fixed speed per inch of screen. It
 * can optionally time every scroll step as a fixed distance and can switch off vertical scrolling.
 */
package com.kwai.sogame.combus.ui.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

import com.kwai.chat.components.commonview.myswiperefresh.base.BaseLinearLayoutManager;

public class SpeedLinearLayoutManager extends BaseLinearLayoutManager {
    private static final float MILLIS_PER_INCH_BASE = 30f;
    private static final int MAX_SCROLL_TIME_MS = 1200;

    private boolean limitScrollTime = false;

    private boolean verticalScrollEnabled = true;

    public SpeedLinearLayoutManager(Context context) {
        super(context);
    }

    public void setVerticalScrollEnabled(boolean verticalScrollEnabled) {
        this.verticalScrollEnabled = verticalScrollEnabled;
    }

    public void setLimitScrollTime(boolean limitScrollTime) {
        this.limitScrollTime = limitScrollTime;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return SpeedLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: at 480 dpi this is 30 / 480 = 0.0625, so a 1000 px
                // scroll takes about 63 ms.
                return MILLIS_PER_INCH_BASE / displayMetrics.densityDpi;
            }

            @Override
            protected int calculateTimeForScrolling(int dx) {
                // When limited, dx is replaced by 1200 whatever the real distance, so each step is
                // timed as if it covered 1200 px, e.g. 75 ms at 480 dpi.
                return super.calculateTimeForScrolling(limitScrollTime ? MAX_SCROLL_TIME_MS : dx);
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    @Override
    public boolean canScrollVertically() {
        // Vertical scrolling needs both this flag and the base class to allow it.
        return verticalScrollEnabled && super.canScrollVertically();
    }
}
