/*
 * Loads the next notification page from the list's refresh callbacks, sharing the activity's
 * loading flag, cursor and presenter.
 */
package com.kwai.sogame.subbus.notification;

import android.support.v7.widget.RecyclerView;

import com.kwai.chat.components.commonview.myswiperefresh.SwipeRefreshHelper;

class NotificationScrollListener implements SwipeRefreshHelper.RefreshCallback {
    final NotificationActivity activity;
    NotificationScrollListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullStart(RecyclerView recyclerView) {

    }

    @Override
    public void onRefresh(RecyclerView recyclerView) {
        // Both callbacks load only when more pages exist, none is in flight and the presenter
        // exists. loading is set before the call so a repeated callback can't start a second
        // request, and onDataLoaded clears it.
        if (activity.hasMore() && !activity.loading && activity.loader != null) {
            activity.loading = true;
            activity.loader.loadNotificationList(activity.cursor);
        }
    }

    @Override
    public void onRefreshTriggered(RecyclerView recyclerView) {
        if (activity.hasMore() && !activity.loading && activity.loader != null) {
            activity.loading = true;
            activity.loader.loadNotificationList(activity.cursor);
        }
    }

    @Override
    public int getRefreshOffset() {
        return 3;
    }
}
