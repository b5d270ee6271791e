/*
 * Holds a chat-room heartbeat reply: the server time, the interval before the next heartbeat in
 * milliseconds, the room details and an extra byte payload. It is built from known values or
 * filled through parsePb from a heartbeat response.
 */
package com.kwai.sogame.subbus.chatroom.data;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class HeartbeatResponseData implements PbParser<HeartbeatResponseData, Object> {

  public long serverTime;
  public int heartbeatIntervalMs;
  public ChatRoomDetailInfo roomDetail;
  public byte[] extra;

  public HeartbeatResponseData(ChatRoomDetailInfo roomDetail) {
    this.roomDetail = roomDetail;
  }

  /**
   * With this constructor, heartbeatIntervalMs stays 0 and extra stays null.
   */
  public HeartbeatResponseData(long serverTime,
                               ChatRoomDetailInfo roomDetail) {
    this.serverTime = serverTime;
    this.roomDetail = roomDetail;
  }

  public HeartbeatResponseData() {
  }

  @Override
  public HeartbeatResponseData parsePb(Object... data) {
    return fillFromPb(data);
  }

  public HeartbeatResponseData fillFromPb(Object... data) {
    // Returns null when there is no argument or the first is not a heartbeat response. this is
    // returned only after all four fields are set.
    if (data == null || data.length <= 0) {
      return null;
    }
    if (data[0] instanceof ImGameMultiPlayerChatRoom.MultiPlayerChatRoomHeartbeatResponse) {
      ImGameMultiPlayerChatRoom.MultiPlayerChatRoomHeartbeatResponse item =
          (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomHeartbeatResponse) data[0];
      this.serverTime = item.serverTimeNow;
      this.heartbeatIntervalMs = item.heartbeatIntervalMs;
      // The room details are parsed into a fresh ChatRoomDetailInfo, which replaces any instance
      // passed to a constructor.
      this.roomDetail = new ChatRoomDetailInfo().fromPb(item.roomDetail);
      this.extra = item.extra;
    } else {
      return null;
    }
    return this;
  }

  @Override
  public ArrayList<HeartbeatResponseData> parsePbArray(Object... data) {
    return null;
  }

}
