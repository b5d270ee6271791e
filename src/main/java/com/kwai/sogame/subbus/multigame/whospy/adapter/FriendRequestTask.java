/*
 * Runnable that DefaultFriendRequestListener hands to BackgroundExecutor; run follows the stored
 * uid through RelationUtils, then reports that follow.
 */
package com.kwai.sogame.subbus.multigame.whospy.adapter;

import com.kwai.sogame.combus.relation.RelationUtils;

class FriendRequestTask implements Runnable {
    final DefaultFriendRequestListener listener;

    final long uid;

    FriendRequestTask(DefaultFriendRequestListener listener, long uid) {
        this.listener = listener;
        this.uid = uid;
    }

    @Override
    public void run() {
        RelationUtils.followUser(-1, uid, 18, "");
        // Called after followUser returns, with the same uid.
        RelationUtils.reportFollowEvent("2", "", "84", "", uid, null);
    }
}
