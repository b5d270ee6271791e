/*
 * An online-status payload for a user's multi-player chat room, holding the user id, owner id,
 * topic, room id and player ids. parsePb fills it from an ImGameStatus message. As a Parcelable,
 * it is written and read back in one fixed field order.
 */
package com.kwai.sogame.subbus.chatroom.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.kuaishou.im.game.nano.ImGameStatus;
import com.kwai.chat.components.utils.ParcelUtils;
import com.kwai.sogame.combus.data.PbParser;
import com.kwai.sogame.subbus.relation.IOnlineStatusExtData;

import java.util.ArrayList;
import java.util.List;

public class MultiPlayerChatRoomData implements PbParser<MultiPlayerChatRoomData, Object>,
                                                IOnlineStatusExtData {

  public static final Parcelable.Creator<MultiPlayerChatRoomData> CREATOR =
      new MultiPlayerChatRoomDataCreator();
  public long userId;
  public long ownerId;
  public String topic;
  public String roomId;
  /**
   * Null on a new object, and it stays null after parsePb if the message has no players.
   */
  public List<Long> playerIds;

  @Override
  public MultiPlayerChatRoomData parsePb(Object... data) {
    return fillFromPb(data);
  }

  @Override
  public ArrayList<MultiPlayerChatRoomData> parsePbArray(Object... data) {
    return null;
  }

  public MultiPlayerChatRoomData() {

  }

  public MultiPlayerChatRoomData(Parcel in) {
    userId = in.readLong();
    ownerId = in.readLong();
    topic = in.readString();
    roomId = in.readString();
    // The list must exist before ParcelUtils.readLongList is given it to fill.
    if (playerIds == null) {
      playerIds = new ArrayList<>();
    }
    // The read order (two longs, two strings, then the list) must match writeToParcel exactly, or
    // each field reads the wrong bytes.
    ParcelUtils.readLongList(playerIds, in);
  }

  public MultiPlayerChatRoomData fillFromPb(Object... data) {
    if (data == null || data.length <= 0) {
      return null;
    }
    if (data[0] instanceof ImGameStatus.MultiPlayerChatRoomData) {
      ImGameStatus.MultiPlayerChatRoomData roomData = (ImGameStatus.MultiPlayerChatRoomData) data[0];
      // A missing user or owner leaves that id at its previous value, which is 0 on a new object.
      if (roomData.user != null) {
        userId = roomData.user.uid;
      }
      if (roomData.owner != null) {
        ownerId = roomData.owner.uid;
      }
      topic = roomData.topic;
      roomId = roomData.roomId;
      // A fresh list replaces any earlier one, and each player id is boxed into a Long.
      if (roomData.players != null) {
        playerIds = new ArrayList<>();
        for (long playerId : roomData.players) {
          playerIds.add(playerId);
        }
      }
      return this;
    } else {
      return null;
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order mirrors the Parcel constructor, so any change must be made in both places.
    dest.writeLong(userId);
    dest.writeLong(ownerId);
    dest.writeString(topic);
    dest.writeString(roomId);
    ParcelUtils.writeLongList(playerIds, dest);
  }
}
