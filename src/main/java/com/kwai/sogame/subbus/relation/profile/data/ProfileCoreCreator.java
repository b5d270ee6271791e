/*
 * Parcelable factory behind ProfileCore.CREATOR: createFromParcel rebuilds one ProfileCore by
 * reading the parcel in its write order, and newArray returns a ProfileCore array of the requested
 * length with every slot null.
 */
package com.kwai.sogame.subbus.relation.profile.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ProfileCoreCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        return createProfileCore(in);
    }

    @Override
    public Object[] newArray(int size) {
        return createProfileCoreArray(size);
    }

    public ProfileCore createProfileCore(Parcel in) {
        return new ProfileCore(in);
    }

    public ProfileCore[] createProfileCoreArray(int size) {
        return new ProfileCore[size];
    }
}
