/*
 * Parcelable creator for the nested ChatRoomSupportedGameItem.EngineResource: it rebuilds one item
 * through its Parcel constructor, and makes sized arrays whose slots all start null.
 */
package com.kwai.sogame.subbus.chatroom.data;

import android.os.Parcel;
import android.os.Parcelable;

final class EngineResourceCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readEngineResource(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newEngineResourceArray(size);
    }

    public ChatRoomSupportedGameItem.EngineResource readEngineResource(Parcel source) {
        return new ChatRoomSupportedGameItem.EngineResource(source);
    }

    public ChatRoomSupportedGameItem.EngineResource[] newEngineResourceArray(int size) {
        return new ChatRoomSupportedGameItem.EngineResource[size];
    }
}
