/*
 * Parcelable creator that rebuilds each FeedTopic through FeedTopic's parcel constructor and
 * allocates typed FeedTopic arrays.
 */
package com.kwai.sogame.subbus.feed.data;

import android.os.Parcel;
import android.os.Parcelable;

final class FeedTopicCreator implements Parcelable.Creator<FeedTopic> {
    @Override
    public FeedTopic createFromParcel(Parcel source) {
        return new FeedTopic(source);
    }

    @Override
    public FeedTopic[] newArray(int size) {
        return new FeedTopic[size];
    }
}
