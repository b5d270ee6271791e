/*
 * Once the title bar and tabs have been measured, sets the over-scroll range and the pager height
 * from their heights.
 */
package com.kwai.sogame.subbus.feed;

import com.kwai.chat.components.appbiz.ScreenMetrics;

class LayoutAdjustRunnable implements Runnable {
    final KtvSongAggregatedActivity activity;
    LayoutAdjustRunnable(KtvSongAggregatedActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        // Skipped while the activity is finishing, so a posted run does not resize views that are
        // being torn down.
        if (!activity.isFinishing()) {
            activity.overScrollLayout.computeTopMaxScroll(activity.titleBar.getHeight());
            // For example, a long side of 1920 with a title bar of 144 and tabs of 120 gives a
            // pager height of 1656.
            activity.viewPager.getLayoutParams().height = ScreenMetrics.getLongSide() - activity.titleBar.getHeight() -
                    activity.tabLayout.getHeight();
            activity.viewPager.requestLayout();
        }
    }
}
