/*
 * Watches the child RecyclerView's scrolling. When the list reaches its top with momentum and no
 * finger-driven nested scroll is active, it animates the layout's header back into view. The
 * distance and duration come from the averaged scroll and fling velocities.
 */
package com.kwai.sogame.combus.ui.overscroll;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

import com.kwai.chat.components.log.Logger;

class RecyclerOverScrollListener extends RecyclerView.OnScrollListener {
    final OverScrollViewLayout layout;

    RecyclerOverScrollListener(OverScrollViewLayout mLayout) {
        layout = mLayout;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        try {
            super.onScrolled(recyclerView, dx, dy);
            // The per-frame dy becomes a pixels-per-second estimate in the shared tracker.
            layout.nestedFlingTracker.trackPosition(dy);
            if (!ViewCompat.canScrollVertically(recyclerView, -1) && !layout.isNestedScrolling()) {
                int velocity = (layout.nestedFlingTracker.getClampedVelocity() + layout.nestedFlingTracker.getNestedFlingVelocity()) / 2;
                // Target scrollY is the header height minus the estimated fling distance, floored
                // at 0. With topMaxScroll 180 and a fling distance of 120, the header opens to
                // scrollY 60.
                int flingDistance = (int) (layout.topMaxScroll - layout.flingHelper.getSplineFlingDistance(velocity));
                if (flingDistance < 0) {
                    flingDistance = 0;
                }
                Logger.log(OverScrollViewLayout.class.getSimpleName(), "onScrolled 滑动到顶部 mIsNestedScroll:" + flingDistance + " - " + Math.abs((layout.topMaxScroll * 1000.0F) / velocity));
                if (velocity != 0) {
                    // Duration is the header height traversed at the given speed: 180 px at 2000
                    // px/s takes 90 ms. A zero velocity skips the animation entirely.
                    layout.animateScrollTo(flingDistance, (int) Math.abs((layout.topMaxScroll * 1000.0F) / velocity));
                }
            }
        } catch (Throwable e) {
            Logger.error(OverScrollViewLayout.class.getSimpleName(), e);
        }
    }

}
