/*
 * Parcelable.Creator for SequenceLocalMediaItem. createFromParcel and newArray delegate to
 * readItem and newItemArray, which call the Parcel constructor and allocate a typed array.
 */
package com.kwai.sogame.subbus.feed.publish.data;

import android.os.Parcel;
import android.os.Parcelable;

final class SequenceLocalMediaItemCreator implements Parcelable.Creator<SequenceLocalMediaItem> {

    @Override
    public SequenceLocalMediaItem createFromParcel(Parcel parcel) {
        return this.readItem(parcel);
    }

    @Override
    public SequenceLocalMediaItem[] newArray(int size) {
        return this.newItemArray(size);
    }

    public SequenceLocalMediaItem readItem(Parcel parcel) {
        return new SequenceLocalMediaItem(parcel);
    }

    public SequenceLocalMediaItem[] newItemArray(int size) {
        return new SequenceLocalMediaItem[size];
    }

}
