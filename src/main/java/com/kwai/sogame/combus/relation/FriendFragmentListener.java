/*
 * Copies each friend count reported by FriendFragment into the activity's tab adapter, which
 * redraws the first tab's number.
 */
package com.kwai.sogame.combus.relation;

import com.kwai.sogame.combus.relation.friend.FriendFragment;

class FriendFragmentListener implements FriendFragment.FriendCountListener {
    final LinkManActivity activity;

    FriendFragmentListener(LinkManActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(int count) {
        activity.tabAdapter.setFriendCount(count);
    }
}
