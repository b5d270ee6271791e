/*
 * Parcelable creator for GameSharePushData that rebuilds instances through the type's Parcel
 * constructor and allocates typed arrays of the requested size.
 */
package com.kwai.sogame.combus.share.data;

import android.os.Parcel;
import android.os.Parcelable;

final class GameSharePushCreator implements Parcelable.Creator {
    public GameSharePushData fromParcel(Parcel in) {
        return new GameSharePushData(in);
    }

    public GameSharePushData[] newArrayOf(int size) {
        return new GameSharePushData[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // The raw Creator interface returns Object, so this delegates to the typed builder.
        return fromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newArrayOf(size);
    }
}
