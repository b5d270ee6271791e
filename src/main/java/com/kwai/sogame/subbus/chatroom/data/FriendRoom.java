/*
 * Pairs a friend's user id with the room id copied from the server FriendRoom message. It also
 * keeps the list data it belongs to.
 */
package com.kwai.sogame.subbus.chatroom.data;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kwai.sogame.subbus.relation.profile.data.ProfileCore;

public class FriendRoom {

  final ChatRoomListData listData;
  public long friendId;
  public String roomId;
  /**
   * The constructor does not set this, so it stays null until assigned.
   */
  public ProfileCore profile;

  public FriendRoom(ChatRoomListData data, ImGameMultiPlayerChatRoom.FriendRoom friendRoom) {
    this.listData = data;
    this.friendId = friendRoom.friendId;
    this.roomId = friendRoom.roomId;
  }
}
