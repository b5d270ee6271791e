/*
 * Paging callback for the album list: when the refresh helper fires, it asks the activity's
 * presenter for the next album page from the stored offset. It skips the request when the offset
 * is -1 or a load is already running.
 */
package com.kwai.sogame.subbus.travel.ui;

import android.support.v7.widget.RecyclerView;

import com.kwai.chat.components.commonview.myswiperefresh.SwipeRefreshHelper;
import com.kwai.chat.components.log.Logger;

class AlbumLoadMoreListener implements SwipeRefreshHelper.RefreshCallback {

    final TravelAlbumActivity activity;

    AlbumLoadMoreListener(TravelAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getRefreshOffset() {
        return 3;
    }

    @Override
    public void onPullStart(RecyclerView recyclerView) {

    }

    @Override
    public void onRefresh(RecyclerView recyclerView) {
        // an offset of -1 means there is nothing more to load
        if (activity.offset == -1) {
            return;
        }
        // Locking on the activity class makes checking and setting loading one step, so two
        // triggers can't both start a load. Nothing here clears loading again.
        synchronized (TravelAlbumActivity.class) {
            if (activity.loading) {
                return;
            }
            Logger.info(TravelAlbumActivity.class.getSimpleName(), "request more --- offset = " + activity.offset);
            activity.loading = true;
            activity.presenter.loadAlbum(activity.userId, activity.offset);
        }
    }

    @Override
    public void onRefreshTriggered(RecyclerView recyclerView) {

    }
}
