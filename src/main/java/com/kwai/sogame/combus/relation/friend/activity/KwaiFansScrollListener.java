/*
 * Refresh callback that loads the next Kwai fans page when the list reaches its bottom, using the
 * activity's offset and loading fields; pull and trigger events are ignored.
 */
package com.kwai.sogame.combus.relation.friend.activity;

import android.support.v7.widget.RecyclerView;

import com.kwai.chat.components.commonview.myswiperefresh.SwipeRefreshHelper;
import com.kwai.chat.components.log.Logger;

class KwaiFansScrollListener implements SwipeRefreshHelper.RefreshCallback {
    final KwaiFansActivity activity;

    KwaiFansScrollListener(KwaiFansActivity _this) {
        activity = _this;
    }

    @Override
    public void onRefresh(RecyclerView view) {
        // Offset -1 stops paging; the loading flag is checked and set under the activity's lock so
        // two callbacks cannot both request the same page.
        if (activity.offset != -1) {
            synchronized (activity) {
                if (!activity.loading) {
                    Logger.d("KwaiFansActivity", "request more(onBottomWhenScrollIdle), offset = " + activity.offset);
                    activity.loading = true;
                    activity.presenter.loadMore(activity.offset);
                }
            }
        }
    }

    @Override
    public void onPullStart(RecyclerView view) {
    }

    @Override
    public int getRefreshOffset() {
        return 3;
    }

    @Override
    public void onRefreshTriggered(RecyclerView view) {
    }

}
