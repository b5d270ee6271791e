/*
 * Rebuilds ChatRoomInfo objects from a Parcel for Android's Parcelable machinery. Both interface
 * methods delegate to public helpers that call the Parcel constructor.
 */
package com.kwai.sogame.subbus.chatroom.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ChatRoomInfoCreator implements Parcelable.Creator<ChatRoomInfo> {

  @Override
  public ChatRoomInfo createFromParcel(Parcel source) {
    return fromParcel(source);
  }

  @Override
  public ChatRoomInfo[] newArray(int size) {
    return newArrayOf(size);
  }

  public ChatRoomInfo fromParcel(Parcel source) {
    return new ChatRoomInfo(source);
  }

  public ChatRoomInfo[] newArrayOf(int size) {
    return new ChatRoomInfo[size];
  }
}
