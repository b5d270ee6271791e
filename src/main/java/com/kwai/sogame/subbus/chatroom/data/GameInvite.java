/*
 * Holds a chat-room game invitation: the game id, the inviter, the invite id and the sender uid.
 * It is built from plain values or from an invite push, or it is filled by parsePb from an invite
 * response, which supplies only the invite id.
 */
package com.kwai.sogame.subbus.chatroom.data;

import android.os.SystemClock;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

/*
 * 游戏邀请播报
 */
public class GameInvite implements PbParser<GameInvite> {

  /**
   * Stamped at creation with SystemClock.elapsedRealtime, the monotonic time since boot, so
   * wall-clock changes do not affect it.
   */
  private long createdAt = SystemClock.elapsedRealtime();

  private String gameId;
  private long inviterId;
  private String inviteId;
  private long fromUid;

  @Override
  public GameInvite parsePb(Object... data) {
    return fillFromPb(data);
  }

  public GameInvite() {

  }

  public GameInvite(long inviterId, String gameId, String inviteId, long mFromUid) {
    this.inviterId = inviterId;
    this.gameId = gameId;
    this.inviteId = inviteId;
    this.fromUid = mFromUid;
  }

  /**
   * Reads pushPb.inviter directly, so the push must carry an inviter.
   */
  public GameInvite(ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameInvitePush pushPb) {
    this.inviterId = pushPb.inviter.uid;
    this.inviteId = pushPb.inviteId;
    this.gameId = pushPb.gameId;
    // For a push, the sender uid is the same as the inviter's uid.
    this.fromUid = pushPb.inviter.uid;
  }

  public String getGameId() {
    return this.gameId;
  }

  public String getInviteId() {
    return this.inviteId;
  }

  public void setInviterId(long inviterId) {
    this.inviterId = inviterId;
  }

  public void setGameId(String gameId) {
    this.gameId = gameId;
  }

  public long getFromUid() {
    return fromUid;
  }

  public void setFromUid(long fromUid) {
    this.fromUid = fromUid;
  }

  public GameInvite fillFromPb(Object... data) {
    if (data == null || data.length <= 0) {
      return null;
    }
    if (data[0] instanceof ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameInviteResponse) {
      ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameInviteResponse response =
          (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameInviteResponse) data[0];
      // Only inviteId is updated. gameId, inviterId and fromUid keep whatever values they already
      // had.
      this.inviteId = response.inviteId;
    } else {
      return null;
    }
    return this;
  }

  @Override
  public ArrayList<GameInvite> parsePbArray(Object... data) {
    // List parsing is not supported and always returns null.
    return null;
  }
}
