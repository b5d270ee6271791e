/*
 * Parcelable creator for KsFeedSyncRes. Its untyped createFromParcel and newArray forward to typed
 * helpers that call the Parcel constructor or allocate an array.
 */
package com.kwai.sogame.subbus.kssync.data;

import android.os.Parcel;
import android.os.Parcelable;

final class KsFeedSyncResCreator implements Parcelable.Creator {

    @Override
    public Object[] newArray(int size) {
        return newSyncResArray(size);
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createSyncRes(in);
    }

    public KsFeedSyncRes createSyncRes(Parcel in) {
        return new KsFeedSyncRes(in);
    }

    public KsFeedSyncRes[] newSyncResArray(int size) {
        return new KsFeedSyncRes[size];
    }
}
