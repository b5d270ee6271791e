/*
 * Callback that receives the userId a player asked to add as a friend.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

public interface AddFriendListener {
    void onAddFriend(long userId);
}
