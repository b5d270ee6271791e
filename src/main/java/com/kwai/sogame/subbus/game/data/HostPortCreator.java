/*
 * Builds HostPort objects and arrays for Android's Parcelable unmarshalling; createFromParcel and
 * newArray only forward to the typed createInstance and createArray.
 */
package com.kwai.sogame.subbus.game.data;

import android.os.Parcel;
import android.os.Parcelable;

final class HostPortCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return createInstance(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public HostPort createInstance(Parcel source) {
        return new HostPort(source);
    }

    public HostPort[] createArray(int size) {
        return new HostPort[size];
    }
}
