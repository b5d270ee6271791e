/*
 * Holds the result of a secret-signal match: the matched user's uid, a description, a room id, and
 * flags for expiry and for more friends. parsePb fills this instance in place from a
 * SecretSignalMatchResponse and returns it. If the response or its matchInfo is missing, it
 * returns null. toString labels uid as "uuid" and the expiry flag as "cipherExpire".
 */
package app.core;

import com.kuaishou.im.game.growth.nano.ImGameSecretSignal;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class CipherMatchInfo implements PbParser {
  private long uid;
  private String description;
  private String roomId;
  private boolean secretSignalExpire;
  private boolean hasMoreFriends;

  @Override
  public Object parsePb(Object[] args) {
    return parseMatchInfo(args);
  }

  private static CipherMatchInfo createDefault(){
    CipherMatchInfo info = new CipherMatchInfo();
    info.setRoomId("");
    info.setUid(10000119012L);
    info.setSecretSignalExpire(false);
    info.setHasMoreFriends(true);
    return info;
  }

  /**
   * Only args[0] is read. Another type or a missing matchInfo gives null and leaves the fields
   * unchanged.
   */
  public CipherMatchInfo parseMatchInfo(Object ...args){
    if (args == null || args.length <= 0 ) {
      return null;
    }
    if (!(args[0] instanceof ImGameSecretSignal.SecretSignalMatchResponse)) {
      return null;
    }
    ImGameSecretSignal.SecretSignalMatchResponse rsp = (ImGameSecretSignal.SecretSignalMatchResponse) args[0];
    if (rsp == null || rsp.matchInfo == null) {
      return null;
    }
    // matchInfo.user is read without a null check, so the response must carry a user.
    uid  = rsp.matchInfo.user.uid;
    description  = rsp.matchInfo.description;
    secretSignalExpire = rsp.matchInfo.secretSignalExpire;
    roomId = rsp.matchInfo.roomId;
    hasMoreFriends = rsp.matchInfo.hasMoreFriends;
    return this;
  }

  public void setUid(long uid) {
    this.uid = uid;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setRoomId(String roomId) {
    this.roomId = roomId;
  }

  public void setSecretSignalExpire(boolean secretSignalExpire) {
    this.secretSignalExpire = secretSignalExpire;
  }

  public void setHasMoreFriends(boolean hasMoreFriends) {
    this.hasMoreFriends = hasMoreFriends;
  }

  public long getUid() {
    return uid;
  }

  public String getDescription() {
    return description;
  }

  public String getRoomId() {
    return roomId;
  }

  public boolean isSecretSignalExpire() {
    return secretSignalExpire;
  }

  public boolean isHasMoreFriends() {
    return hasMoreFriends;
  }

  @Override
  public String toString() {
    return "CipherMatchInfo{" +
        "uuid=" + uid +
        ", description='" + description + '\'' +
        ", roomId='" + roomId + '\'' +
        ", cipherExpire=" + secretSignalExpire +
        ", hasMoreFriends=" + hasMoreFriends +
        '}';
  }

  @Override
  public ArrayList<CipherMatchInfo> parsePbArray(Object[] args) {
    return null;
  }
}
