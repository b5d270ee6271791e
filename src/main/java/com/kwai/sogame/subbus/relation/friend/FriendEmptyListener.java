/*
 * Callback that OnlineFriendAdapter fires when its online friend list empties.
 */
package com.kwai.sogame.subbus.relation.friend;

public interface FriendEmptyListener {
    void onEmpty();
}
