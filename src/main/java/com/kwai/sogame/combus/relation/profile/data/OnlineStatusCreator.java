/*
 * Parcelable.Creator for OnlineStatus: createFromParcel hands the Parcel to the
 * OnlineStatus(Parcel) constructor via readItem, and newArray allocates a typed OnlineStatus[] of
 * the requested size whose slots start null.
 */
package com.kwai.sogame.combus.relation.profile.data;

import android.os.Parcel;
import android.os.Parcelable;

final class OnlineStatusCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public OnlineStatus readItem(Parcel parcel) {
        return new OnlineStatus(parcel);
    }

    public OnlineStatus[] createArray(int size) {
        return new OnlineStatus[size];
    }
}
