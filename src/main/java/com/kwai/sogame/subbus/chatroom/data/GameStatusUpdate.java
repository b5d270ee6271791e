/*
 * Copies a chat-room game status push into public fields, wrapping the push's game info in a new
 * ChatRoomGameInfo.
 */
package com.kwai.sogame.subbus.chatroom.data;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;

/*
 * ChatRoom游戏状态变化
 */
public class GameStatusUpdate {

  public long serverTime;
  /**
   * This holds the push's array reference, not a copy, so changes to one are seen through the
   * other.
   */
  public byte[] extra;
  public ChatRoomGameInfo gameInfo;
  public String gameRoomId;

  public GameStatusUpdate(ImGameMultiPlayerChatRoom.ChatRoomGameStatusUpdate pushPb) {
    this.serverTime = pushPb.serverTimeNow;
    this.extra = pushPb.extra;
    this.gameInfo = new ChatRoomGameInfo(pushPb.gameInfo);
    this.gameRoomId = pushPb.gameRoomId;
  }
}
