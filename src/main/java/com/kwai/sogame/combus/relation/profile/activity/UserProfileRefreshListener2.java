/*
 * Links the swipe-refresh helper to another user's profile; pull start and trigger are ignored,
 * and only refresh reloads the feed.
 */
package com.kwai.sogame.combus.relation.profile.activity;

import android.support.v7.widget.RecyclerView;

import com.kwai.chat.components.commonview.myswiperefresh.SwipeRefreshHelper;

class UserProfileRefreshListener2 implements SwipeRefreshHelper.RefreshCallback {

    final UserProfileActivity activity;

    UserProfileRefreshListener2(UserProfileActivity activity) {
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
        // Passes the current isFirstLoad flag and the constant 7, where the own-profile listener
        // passes 2; both report the same offset of 3.
        activity.profilePresenter.loadFeed(activity.isFirstLoad, 7);
    }

    @Override
    public int getRefreshOffset() {
        return 3;
    }
}
