package com.kwai.sogame.combus.relation.profile.activity;

import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshLayout;

/**
 * Pulling the list zooms the header cover by the pull offset, and releasing animates it back. Both
 * are skipped while profileView is null.
 */
class UserProfileRefreshListener implements MySwipeRefreshLayout.OnPullListener {

    final UserProfileActivity activity;

    UserProfileRefreshListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPull(int offsetY) {
        if (activity.profileView != null) {
            activity.profileView.setCoverZoom(offsetY);
        }
    }

    @Override
    public void onPullRelease() {
        if (activity.profileView != null) {
            activity.profileView.animateCover();
        }
    }
}
