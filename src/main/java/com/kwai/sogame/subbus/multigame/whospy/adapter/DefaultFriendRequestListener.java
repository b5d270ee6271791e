/*
 * Handles a friend request by queueing a FriendRequestTask on BackgroundExecutor, so the caller
 * does not wait.
 */
package com.kwai.sogame.subbus.multigame.whospy.adapter;

import com.kwai.chat.components.base.async.BackgroundExecutor;

final class DefaultFriendRequestListener implements FriendRequestListener {

    @Override
    public void sendFriendRequest(long uid) {
        BackgroundExecutor.execute(new FriendRequestTask(this, uid));
    }
}
