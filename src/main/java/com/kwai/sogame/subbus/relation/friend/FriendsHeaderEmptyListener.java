/*
 * Hides the header's online friend list when OnlineFriendAdapter reports that its list has become
 * empty.
 */
package com.kwai.sogame.subbus.relation.friend;

class FriendsHeaderEmptyListener implements FriendEmptyListener {
    final FriendsHeaderView headerView;

    FriendsHeaderEmptyListener(FriendsHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onEmpty() {
        headerView.setOnlineVisible(false);
    }
}
