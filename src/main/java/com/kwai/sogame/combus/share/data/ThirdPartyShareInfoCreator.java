/*
 * Parcelable creator used as ThirdPartyShareInfo's CREATOR; it rebuilds objects through the
 * protected Parcel constructor, reachable because both share a package, and allocates arrays.
 */
package com.kwai.sogame.combus.share.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ThirdPartyShareInfoCreator implements Parcelable.Creator {
    public ThirdPartyShareInfo fromParcel(Parcel in) {
        return new ThirdPartyShareInfo(in);
    }

    public ThirdPartyShareInfo[] newArrayOf(int size) {
        return new ThirdPartyShareInfo[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newArrayOf(size);
    }
}
