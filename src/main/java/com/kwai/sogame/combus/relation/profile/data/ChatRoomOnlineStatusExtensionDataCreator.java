/*
 * Parcelable.Creator for ChatRoomOnlineStatusExtensionData: createFromParcel forwards through the
 * typed readItem to the class's Parcel constructor, and newArray goes through createArray to build
 * a ChatRoomOnlineStatusExtensionData[] of the requested size, all slots null, so casts to that
 * array type succeed.
 */
package com.kwai.sogame.combus.relation.profile.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ChatRoomOnlineStatusExtensionDataCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public ChatRoomOnlineStatusExtensionData readItem(Parcel parcel) {
        return new ChatRoomOnlineStatusExtensionData(parcel);
    }

    public ChatRoomOnlineStatusExtensionData[] createArray(int size) {
        return new ChatRoomOnlineStatusExtensionData[size];
    }
}
