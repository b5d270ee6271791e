/*
 * Parcelable creator that rebuilds each FeedItem through FeedItem's parcel constructor and
 * allocates typed FeedItem arrays.
 */
package com.kwai.sogame.subbus.feed.data;

import android.os.Parcel;
import android.os.Parcelable;

final class FeedItemCreator implements Parcelable.Creator<FeedItem> {
    @Override
    public FeedItem createFromParcel(Parcel source) {
        return new FeedItem(source);
    }

    @Override
    public FeedItem[] newArray(int size) {
        return new FeedItem[size];
    }
}
