/*
 * Parcelable creator for KsSyncState. createFromParcel and newArray forward to typed helpers that
 * call the Parcel constructor or allocate an array.
 */
package com.kwai.sogame.subbus.kssync.data;

import android.os.Parcel;
import android.os.Parcelable;

final class KsSyncStateCreator implements Parcelable.Creator{

    @Override
    public Object[] newArray(int size) {
        return newSyncStateArray(size);
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createSyncState(in);
    }

    public KsSyncState createSyncState(Parcel in) {
        return new KsSyncState(in);
    }

    public KsSyncState[] newSyncStateArray(int size) {
        return new KsSyncState[size];
    }
}
