/*
 * Drives the own-profile title bar from list scrolling. On each scroll event it sets the title's
 * opacity from how far the first visible item has moved up. It also picks the item position the
 * sticky title should show.
 */
package com.kwai.sogame.combus.relation.profile.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class MyProfileScrollListener extends RecyclerView.OnScrollListener {

    final MyProfileActivity activity;
    final float collapseThreshold;
    final float stickyBottom;

    MyProfileScrollListener(MyProfileActivity activity, float collapseThreshold, float stickyBottom) {
        this.activity = activity;
        this.collapseThreshold = collapseThreshold;
        this.stickyBottom = stickyBottom;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        View firstView = layoutManager.findViewByPosition(firstPos);

        if (firstPos > 0) {
            activity.updateTitleAlpha(1);
        } else {
            int top = firstView.getTop();
            // collapseThreshold is a float, so the division keeps fractions; with threshold 200,
            // top -50 gives 0.25 and top -300 gives 1.5, capped to 1.
            activity.updateTitleAlpha(Math.min(1, -top / collapseThreshold));
        }

        // If the first item's bottom is not below stickyBottom, the next position is used;
        // firstPos 0 with bottom 80 and stickyBottom 120 yields 1.
        if (firstView.getBottom() > stickyBottom) {
            activity.updateStickyTitle(firstPos);
        } else {
            activity.updateStickyTitle(firstPos + 1);
        }
    }
}
