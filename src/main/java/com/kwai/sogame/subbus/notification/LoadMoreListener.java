/*
 * Starts loading the next page of notifications when the refresh view reports a refresh or an idle
 * scroll, but only if the activity says more pages exist and no load is running. It sets the
 * activity's loading flag before calling loader.loadList with nextCursor, so repeated callbacks
 * don't start a second request for the same cursor. Pull-down does nothing here.
 */
package com.kwai.sogame.subbus.notification;

import android.support.v7.widget.RecyclerView;

import com.kwai.chat.components.commonview.myswiperefresh.RefreshListener;

class LoadMoreListener implements RefreshListener {

    final NotificationActivity activity;

    public LoadMoreListener(NotificationActivity notificationActivity) {
        this.activity = notificationActivity;
    }

    @Override
    public void onRefresh(RecyclerView recyclerView) {
        if (activity.hasMore() && !activity.loading) {
            if (activity.loader != null) {
                // Set before the request so a callback arriving before the response is ignored by
                // the check above.
                activity.loading = true;
                activity.loader.loadList(activity.nextCursor);
            }
        }
    }

    @Override
    public void onIdle(RecyclerView recyclerView) {
        if (activity.hasMore() && !activity.loading) {
            if (activity.loader != null) {
                activity.loading = true;
                activity.loader.loadList(activity.nextCursor);
            }
        }
    }

    @Override
    public void onPullDown(RecyclerView recyclerView) {

    }

    @Override
    public int getRefreshType() {
        return 3;
    }

}
