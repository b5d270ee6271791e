/*
 * Loads the next page of fans when the list reaches its bottom. The other refresh callbacks do
 * nothing.
 */
package com.kwai.sogame.subbus.relation.friend.activity;

import android.support.v7.widget.RecyclerView;

import com.kwai.chat.components.commonview.myswiperefresh.RefreshListener;
import com.kwai.chat.components.log.Logger;

class FansScrollListener implements RefreshListener {
    final KwaiFansActivity activity;

    FansScrollListener(KwaiFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDown(RecyclerView recyclerView) {
        // do nothing.
    }

    @Override
    public void onRefresh(RecyclerView recyclerView) {
        // An offset of -1 means there is no further page, so no request is made. Checking and
        // setting loading under the activity's lock keeps two bottom events that overlap from each
        // starting a request. The flag is cleared in showSearchResult or hideLoading.
        if (activity.offset != -1) {
            synchronized (activity) {
                if (!activity.loading) {
                    Logger.info("KwaiFansActivity", "request more(onBottomWhenScrollIdle), offset = " + activity.offset);
                    activity.loading = true;
                    activity.presenter.loadFriends(activity.offset);
                }
            }
        }
    }

    @Override
    public void onIdle(RecyclerView recyclerView) {
        // do nothing.
    }

    @Override
    public int getRefreshType() {
        return 3;
    }
}
