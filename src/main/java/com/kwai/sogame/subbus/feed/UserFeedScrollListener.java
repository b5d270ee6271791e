/*
 * Chooses which item's sticky title the user feed shows while scrolling. The choice depends on
 * where the first visible item's bottom edge lies.
 */
package com.kwai.sogame.subbus.feed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class UserFeedScrollListener extends RecyclerView.OnScrollListener {

    final UserFeedActivity activity;
    final float bottomLimit;

    UserFeedScrollListener(UserFeedActivity activity, float bottomLimit) {
        this.activity = activity;
        this.bottomLimit = bottomLimit;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        int firstVisible = layoutManager.findFirstVisibleItemPosition();

        View view = layoutManager.findViewByPosition(firstVisible);

        // While the first visible item's bottom is still below bottomLimit, that item's title is
        // shown. Once the bottom rises to the limit, the next item's title takes over. With a
        // limit of 100, a bottom of 150 shows item n, and a bottom of 80 shows item n+1.
        if (view.getBottom() > bottomLimit) {
            activity.showStickyTitleAt(firstVisible);
        } else {
            activity.showStickyTitleAt(firstVisible + 1);
        }
    }
}
