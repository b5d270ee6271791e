/*
 * Drives the other-user profile title bar from list scrolling. On each event the title's opacity
 * follows how far the first visible item has risen, and a sticky title position is picked from the
 * first item's bottom edge.
 */
package com.kwai.sogame.combus.relation.profile.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class UserProfileScrollListener extends RecyclerView.OnScrollListener {

    final UserProfileActivity activity;
    final float collapseThreshold;
    final float stickyBottom;

    UserProfileScrollListener(UserProfileActivity activity, float collapseThreshold, float stickyBottom) {
        this.activity = activity;
        this.collapseThreshold = collapseThreshold;
        this.stickyBottom = stickyBottom;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        super.onScrolled(recyclerView, dx, dy);

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        View firstView = layoutManager.findViewByPosition(firstPos);

        if (firstPos > 0) {
            activity.updateTitleAlpha(1);
        } else {
            int top = firstView.getTop();
            // collapseThreshold is a float, so fractions survive; with threshold 150, top -30
            // gives 0.2, and top -200 gives about 1.33, capped to 1.
            activity.updateTitleAlpha(Math.min(1, -top / collapseThreshold));
        }

        // If the first item's bottom is not below stickyBottom, the following position is used;
        // firstPos 2 with bottom 50 and stickyBottom 90 yields 3.
        if (firstView.getBottom() > stickyBottom) {
            activity.updateStickyTitle(firstPos);
        } else {
            activity.updateStickyTitle(firstPos + 1);
        }
    }
}
