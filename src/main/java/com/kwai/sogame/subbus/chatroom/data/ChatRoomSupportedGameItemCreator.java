/*
 * Parcelable creator that rebuilds a ChatRoomSupportedGameItem through its Parcel constructor, and
 * makes sized arrays whose slots all start null.
 */
package com.kwai.sogame.subbus.chatroom.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ChatRoomSupportedGameItemCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newItemArray(size);
    }

    public ChatRoomSupportedGameItem readItem(Parcel source) {
        return new ChatRoomSupportedGameItem(source);
    }

    public ChatRoomSupportedGameItem[] newItemArray(int size) {
        return new ChatRoomSupportedGameItem[size];
    }
}
