/*
 * Turns a refresh signal from the album's list into a load-more request on TravelAlbumActivity,
 * driven by its offset, loadingMore flag and presenter.
 */
package com.kwai.sogame.subbus.travel.ui;

import android.support.v7.widget.RecyclerView;

import com.kwai.chat.components.commonview.myswiperefresh.RefreshListener;
import com.kwai.chat.components.log.Logger;

class TravelAlbumScrollListener implements RefreshListener {

    final TravelAlbumActivity activity;

    TravelAlbumScrollListener(TravelAlbumActivity reference) {
        this.activity = reference;
    }

    @Override
    public void onRefresh(RecyclerView recyclerView) {
        // An offset of -1 means no further page is requested, and this check happens before taking
        // the lock.
        if (activity.offset != -1) {
            // The class-level lock makes the check-and-set of loadingMore one step, so overlapping
            // refreshes issue a single loadMore while the flag stays true.
            synchronized (TravelAlbumActivity.class) {
                if (!activity.loadingMore) {
                    Logger.info("TravelAlbumActivity", "request more --- offset = " + activity.offset);
                    activity.loadingMore = true;
                    activity.presenter.loadMore(activity.userId, activity.offset);
                }
            }
        }
    }

    @Override
    public void onPullDown(RecyclerView recyclerView) {

    }

    @Override
    public void onIdle(RecyclerView recyclerView) {

    }

    @Override
    public int getRefreshType() {
        return 3;
    }
}
