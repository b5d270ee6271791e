package com.kwai.sogame.subbus.multigame.whospy.adapter;

import com.kwai.sogame.subbus.relation.RelationUtils;

class FriendRequestTask implements Runnable {
    final DefaultFriendRequestListener listener;

    final long uid;

    FriendRequestTask(DefaultFriendRequestListener listener, long uid) {
        this.listener = listener;
        this.uid = uid;
    }

    @Override
    public void run() {
        // Both calls run on the background thread. The follow request comes first and is then
        // logged with the same uid.
        RelationUtils.getFollowState(-1, uid, 18, "");
        RelationUtils.logFollowUser("2", "", "84", "", uid, null);
    }
}
