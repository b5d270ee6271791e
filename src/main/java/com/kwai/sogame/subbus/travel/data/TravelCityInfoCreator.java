/*
 * Parcelable creator for TravelCityInfo. The raw Creator methods forward to typed helpers that
 * either rebuild an instance through the Parcel constructor or allocate an empty array of the
 * given size.
 */
package com.kwai.sogame.subbus.travel.data;

import android.os.Parcel;
import android.os.Parcelable;

final class TravelCityInfoCreator implements Parcelable.Creator {

    @Override public Object createFromParcel(Parcel source) {
        return createTravelCityInfo(source);

    }

    @Override public Object[] newArray(int size) {
        return createTravelCityInfoArray(size);
    }

    public TravelCityInfo createTravelCityInfo(Parcel source) {
        return new TravelCityInfo(source);
    }

    public TravelCityInfo[] createTravelCityInfoArray(int size) {
        return new TravelCityInfo[size];
    }
}
