/*
 * Builds ExternalLevel objects and arrays for Android's Parcelable unmarshalling; the untyped
 * createFromParcel and newArray only forward to the typed createInstance and createArray.
 */
package com.kwai.sogame.subbus.game.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ExternalLevelCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return createInstance(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public ExternalLevel createInstance(Parcel source) {
        return new ExternalLevel(source);
    }

    public ExternalLevel[] createArray(int size) {
        return new ExternalLevel[size];
    }
}
