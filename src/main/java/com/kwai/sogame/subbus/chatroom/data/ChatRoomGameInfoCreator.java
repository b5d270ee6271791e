/*
 * Rebuilds ChatRoomGameInfo objects for Android's Parcelable machinery. createFromParcel and
 * newArray delegate to public helpers, and the ChatRoomGameInfo(Parcel) constructor does all of
 * the reading.
 */
package com.kwai.sogame.subbus.chatroom.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ChatRoomGameInfoCreator implements Parcelable.Creator<ChatRoomGameInfo> {

  @Override
  public ChatRoomGameInfo createFromParcel(Parcel source) {
    return fromParcel(source);
  }

  @Override
  public ChatRoomGameInfo[] newArray(int size) {
    return newArrayOf(size);
  }

  public ChatRoomGameInfo fromParcel(Parcel source) {
    return new ChatRoomGameInfo(source);
  }

  /**
   * Returns an array of the requested size in which every slot is null.
   */
  public ChatRoomGameInfo[] newArrayOf(int size) {
    return new ChatRoomGameInfo[size];
  }
}
