/*
 * Feeds each RecyclerView scroll delta into the layout's velocity tracker and, once the list can
 * no longer scroll up while no nested scroll is active, animates the outer layout toward
 * scrollRange minus the fling distance that ScrollPhysics predicts. Any Throwable is caught and
 * logged, so failures never escape the scroll callback.
 */
package com.kwai.sogame.combus.ui.overscroll;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

import com.kwai.chat.components.log.Logger;

class InnerScrollListener extends RecyclerView.OnScrollListener {

    final OverScrollViewLayout overScrollLayout;

    InnerScrollListener(OverScrollViewLayout overScrollLayout) {
        this.overScrollLayout = overScrollLayout;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        try {
            super.onScrolled(recyclerView, dx, dy);
            overScrollLayout.recyclerVelocityTracker.updateVelocity(dy);
            if (!ViewCompat.canScrollVertically(recyclerView, -1) && !overScrollLayout.nestedScrolling) {
                // The list's own velocity and the nested velocity are averaged to get the fling
                // speed.
                int velocity = (overScrollLayout.recyclerVelocityTracker.getVelocity() + overScrollLayout.recyclerVelocityTracker.getNestedVelocity()) / 2;
                int toY = (int) (overScrollLayout.scrollRange - overScrollLayout.scrollPhysics.getFlingDistance(velocity));
                if (toY < 0) {
                    toY = 0;
                }
                Logger.log("OverScrollViewLayout", "onScrolled 滑动到顶部 mIsNestedScroll:" + toY + " - " + Math.abs((1000f * overScrollLayout.scrollRange) / velocity));
                // The duration is scrollRange divided by speed; for example, scrollRange 500 and
                // velocity 2000 give 250.
                overScrollLayout.animateScrollTo(toY, (int) Math.abs((1000f * overScrollLayout.scrollRange) / velocity));
            }
        } catch (Throwable e) {
            Logger.error("OverScrollViewLayout", e);
        }
    }
}
