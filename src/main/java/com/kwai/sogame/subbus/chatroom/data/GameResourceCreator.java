/*
 * Parcelable creator for the nested ChatRoomSupportedGameItem.GameResource: it rebuilds one item
 * through its Parcel constructor, and makes sized arrays whose slots all start null.
 */
package com.kwai.sogame.subbus.chatroom.data;

import android.os.Parcel;
import android.os.Parcelable;

final class GameResourceCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readGameResource(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newGameResourceArray(size);
    }

    public ChatRoomSupportedGameItem.GameResource readGameResource(Parcel source) {
        return new ChatRoomSupportedGameItem.GameResource(source);
    }

    public ChatRoomSupportedGameItem.GameResource[] newGameResourceArray(int size) {
        return new ChatRoomSupportedGameItem.GameResource[size];
    }
}
