/*
 * Parcelable creator for ShareInfo that reconstructs it through its Parcel constructor and
 * allocates ShareInfo arrays behind the raw Creator interface.
 */
package com.kwai.sogame.combus.share.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ShareInfoCreator implements Parcelable.Creator {
    public ShareInfo fromParcel(Parcel in) {
        return new ShareInfo(in);
    }

    public ShareInfo[] newArrayOf(int size) {
        return new ShareInfo[size];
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
