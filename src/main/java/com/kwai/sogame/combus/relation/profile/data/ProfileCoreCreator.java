/*
 * Parcelable.Creator installed as ProfileCore.CREATOR: createFromParcel reaches the
 * package-private ProfileCore(Parcel) constructor through readItem, and newArray allocates a typed
 * ProfileCore[] with null slots.
 */
package com.kwai.sogame.combus.relation.profile.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ProfileCoreCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public ProfileCore readItem(Parcel parcel) {
        return new ProfileCore(parcel);
    }

    public ProfileCore[] createArray(int size) {
        return new ProfileCore[size];
    }
}
