/*
 * Parcelable creator that rebuilds a ChatRoomUserStatus through its Parcel constructor, and makes
 * sized arrays whose slots all start null.
 */
package com.kwai.sogame.subbus.chatroom.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ChatRoomUserStatusCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readChatRoomUserStatus(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newChatRoomUserStatusArray(size);
    }

    public ChatRoomUserStatus readChatRoomUserStatus(Parcel source) {
        return new ChatRoomUserStatus(source);
    }

    public ChatRoomUserStatus[] newChatRoomUserStatusArray(int size) {
        return new ChatRoomUserStatus[size];
    }
}
