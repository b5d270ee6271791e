/*
 * Refresh callback that asks WechatQQFansActivity for the next friend page when the list reaches
 * its bottom; its other callbacks do nothing.
 */
package com.kwai.sogame.combus.relation.friend.activity;

import android.support.v7.widget.RecyclerView;

import com.kwai.chat.components.commonview.myswiperefresh.SwipeRefreshHelper;
import com.kwai.chat.components.log.Logger;

class WechatQQFansScrollListener implements SwipeRefreshHelper.RefreshCallback {
    final WechatQQFansActivity activity;

    WechatQQFansScrollListener(WechatQQFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RecyclerView view) {
        // Requests only when offset is not -1 and no page is pending; setting loading first blocks
        // repeat triggers until onFriendsLoaded clears it.
        if (activity.offset != -1 && !activity.loading) {
            Logger.d(activity.logTag, "request more(onBottomWhenScrollIdle), offset = " + activity.offset);
            activity.loading = true;
            activity.presenter.loadFriends(activity.offset);
        }
    }

    @Override
    public void onPullStart(RecyclerView recyclerView) {

    }

    @Override
    public int getRefreshOffset() {
        // Refresh offset is 0 here, unlike the 3 that the Kwai fans list uses.
        return 0;
    }

    @Override
    public void onRefreshTriggered(RecyclerView recyclerView) {

    }
}
