/*
 * Rebuilds ChatRoomDetailInfo objects for Android's Parcelable machinery. The interface methods
 * delegate to public helpers, and the ChatRoomDetailInfo(Parcel) constructor does the actual field
 * reading.
 */
package com.kwai.sogame.subbus.chatroom.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ChatRoomDetailInfoCreator implements Parcelable.Creator<ChatRoomDetailInfo> {

  @Override
  public ChatRoomDetailInfo createFromParcel(Parcel source) {
    return fromParcel(source);
  }

  @Override
  public ChatRoomDetailInfo[] newArray(int size) {
    return newArrayOf(size);
  }

  public ChatRoomDetailInfo fromParcel(Parcel source) {
    return new ChatRoomDetailInfo(source);
  }

  public ChatRoomDetailInfo[] newArrayOf(int size) {
    return new ChatRoomDetailInfo[size];
  }
}
