/*
 * Parcelable.Creator that rebuilds LocalMediaBucketItem from a Parcel through its package-private
 * constructor and allocates typed arrays.
 */
package com.kwai.chat.components.appbiz.media;

import android.os.Parcel;
import android.os.Parcelable;

final class LocalMediaBucketItemCreator implements Parcelable.Creator<LocalMediaBucketItem> {

    @Override
    public LocalMediaBucketItem createFromParcel(Parcel source) {
        return new LocalMediaBucketItem(source);
    }

    @Override
    public LocalMediaBucketItem[] newArray(int size) {
        return new LocalMediaBucketItem[size];
    }
}
