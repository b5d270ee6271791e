/*
 * Raw Parcelable.Creator used as FeedCity.CREATOR: createFromParcel calls the FeedCity(Parcel)
 * constructor and newArray returns a FeedCity array, each through a typed helper.
 */
package com.kwai.sogame.subbus.feed.data;

import android.os.Parcel;
import android.os.Parcelable;

final class FeedCityCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return createCity(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newCityArray(size);
    }

    public FeedCity createCity(Parcel in){
        return new FeedCity(in);
    }

    public  FeedCity[] newCityArray(int size) {
        return new FeedCity[size];
    }
}
