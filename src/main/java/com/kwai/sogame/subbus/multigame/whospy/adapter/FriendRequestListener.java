/*
 * Callback for sending a friend request to the given user id.
 */
package com.kwai.sogame.subbus.multigame.whospy.adapter;

public interface FriendRequestListener {
    void sendFriendRequest(long uid);
}
