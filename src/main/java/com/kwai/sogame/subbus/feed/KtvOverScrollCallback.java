/*
 * Connects the activity's over-scroll layout to its tab pages. Scroll-distance updates go to the
 * current page when it is a select fragment. Crossing the top boundary swaps the title bar between
 * an opaque, titled look and a transparent, untitled one. Leaving the top also resets both lists.
 */
package com.kwai.sogame.subbus.feed;

import android.support.v4.app.Fragment;
import android.view.View;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.overscroll.OverScrollViewLayout;

class KtvOverScrollCallback implements OverScrollViewLayout.OverScrollCallback {

    final KtvSongAggregatedActivity activity;

    KtvOverScrollCallback(KtvSongAggregatedActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onOverScrollUpdated(int offset, int scrollYStep, boolean fromTouchEvent) {
        // The current index is checked against [0, getCount()) before getItem, so an out-of-range
        // page returns false without a lookup.
        if (activity.viewPager.getCurrentItem() >= 0 && activity.viewPager.getCurrentItem() < activity.tabAdapter.getCount()) {
            Fragment fragment = activity.tabAdapter.getItem(activity.viewPager.getCurrentItem());
            if (fragment != null && fragment instanceof KtvSongAggregatedSelectFragment) {
                // The fragment's answer decides whether the update counts as handled. A page of
                // any other type returns false.
                return ((KtvSongAggregatedSelectFragment) fragment).onRefreshDistance(offset, scrollYStep, fromTouchEvent);
            }
        }
        return false;
    }

    @Override
    public void onTopBoundaryChanged(boolean isTopBoundary, boolean pullType) {
        if (isTopBoundary) {
            activity.titleBar.setBackgroundColor(activity.getResources().getColor(R.color.white));
            activity.titleView.setVisibility(View.VISIBLE);
        } else {
            // Off the top boundary the bar turns transparent and the title is removed from layout
            // with GONE.
            activity.titleBar.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
            activity.titleView.setVisibility(View.GONE);

            // 把两个列表都重置一下
            Fragment fragmentZero = activity.tabAdapter.getItem(0);
            if (fragmentZero != null && fragmentZero instanceof KtvSongAggregatedSelectFragment) {
                ((KtvSongAggregatedSelectFragment) fragmentZero).scrollToTop();
            }
            Fragment fragmentOne = activity.tabAdapter.getItem(1);
            if (fragmentOne != null && fragmentOne instanceof KtvSongAggregatedSelectFragment) {
                ((KtvSongAggregatedSelectFragment) fragmentOne).scrollToTop();
            }
        }
    }

    @Override
    public void onScrollOffsetChanged(int currentScrollOffset, boolean needOffset) {

    }

    @Override
    public void onScrollYChanged(int y) {

    }
}
