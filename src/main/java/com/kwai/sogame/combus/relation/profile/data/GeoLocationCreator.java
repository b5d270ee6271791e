/*
 * Parcelable.Creator for GeoLocation: createFromParcel hands the Parcel to the GeoLocation(Parcel)
 * constructor via readItem, and newArray allocates a typed GeoLocation[] of the requested size
 * whose slots start null.
 */
package com.kwai.sogame.combus.relation.profile.data;

import android.os.Parcel;
import android.os.Parcelable;

final class GeoLocationCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public GeoLocation readItem(Parcel parcel) {
        return new GeoLocation(parcel);
    }

    public GeoLocation[] createArray(int size) {
        return new GeoLocation[size];
    }
}
