/*
 * Links the swipe-refresh helper to the own profile; pull start and trigger do nothing, and only
 * the refresh step reloads the feed.
 */
package com.kwai.sogame.combus.relation.profile.activity;

import android.support.v7.widget.RecyclerView;

import com.kwai.chat.components.commonview.myswiperefresh.SwipeRefreshHelper;

class MyProfileRefreshListener2 implements SwipeRefreshHelper.RefreshCallback {

    final MyProfileActivity activity;

    MyProfileRefreshListener2(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullStart(RecyclerView pullView) {
    }

    @Override
    public void onRefreshTriggered(RecyclerView pullView) {
    }

    @Override
    public void onRefresh(RecyclerView pullView) {
        // The firstLoad flag is read when the refresh fires, so the presenter gets its current
        // value.
        activity.profilePresenter.loadFeed(activity.firstLoad, 2);
    }

    @Override
    public int getRefreshOffset() {
        // The helper gets the same offset of 3 on every call.
        return 3;
    }
}
