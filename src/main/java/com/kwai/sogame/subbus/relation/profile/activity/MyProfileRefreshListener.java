/*
 * Relays pull gestures on the profile list to the activity's header: each scroll offset moves the
 * cover and a load-more pull animates it, both skipped while the header is still null.
 */
package com.kwai.sogame.subbus.relation.profile.activity;

import com.kwai.chat.components.commonview.myswiperefresh.view.OnPullListener;

class MyProfileRefreshListener implements OnPullListener {

    final MyProfileActivity activity;

    MyProfileRefreshListener(MyProfileActivity t) {
        activity = t;
    }

    @Override
    public void onScrolled(int offset) {
        if (activity.profileView != null) {
            activity.profileView.setCoverScroll(offset);
        }
    }

    @Override
    public void onLoadMore() {
        if (activity.profileView != null) {
            activity.profileView.animateCover();
        }
    }
}
