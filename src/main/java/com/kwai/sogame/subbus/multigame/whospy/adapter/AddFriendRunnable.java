/*
 * Task that follows the given user and then reports the follow event; AddFriendCallback runs it
 * through the long-task thread pool.
 */
package com.kwai.sogame.subbus.multigame.whospy.adapter;

import com.kwai.sogame.combus.relation.RelationUtils;

class AddFriendRunnable implements Runnable {
    final long userId;
    final AddFriendCallback callback;

    AddFriendRunnable(AddFriendCallback callback, long userId) {
        this.callback = callback;
        this.userId = userId;
    }

    @Override
    public void run() {
        // The follow call comes before the follow-event report.
        RelationUtils.followUser(-1, userId, 31,"");
        RelationUtils.reportFollowEvent("2", "",
                "84", "", userId, null);

    }
}
