/*
 * Rebuilds MultiPlayerChatRoomData for Android's Parcelable machinery. Both interface methods
 * delegate to public helpers, and the Parcel constructor reads the fields in writeToParcel order.
 */
package com.kwai.sogame.subbus.chatroom.data;

import android.os.Parcel;

final class MultiPlayerChatRoomDataCreator
    implements android.os.Parcelable.Creator<MultiPlayerChatRoomData> {

  @Override
  public MultiPlayerChatRoomData createFromParcel(Parcel source) {
    return fromParcel(source);
  }

  @Override
  public MultiPlayerChatRoomData[] newArray(int size) {
    return newArrayOf(size);
  }

  public MultiPlayerChatRoomData fromParcel(Parcel source) {
    return new MultiPlayerChatRoomData(source);
  }

  public MultiPlayerChatRoomData[] newArrayOf(int size) {
    return new MultiPlayerChatRoomData[size];
  }
}
