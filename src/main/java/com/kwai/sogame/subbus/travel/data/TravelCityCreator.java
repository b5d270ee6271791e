/*
 * Parcelable creator for the nested TravelCityInfo.TravelCity type. createFromParcel forwards to
 * the Parcel constructor and newArray allocates an empty typed array, both through typed helper
 * methods.
 */
package com.kwai.sogame.subbus.travel.data;

import android.os.Parcel;
import android.os.Parcelable;

final class TravelCityCreator implements Parcelable.Creator {
    @Override public Object createFromParcel(Parcel source) {
        return createTravelCity(source);

    }

    @Override public Object[] newArray(int size) {
        return createTravelCityArray(size);
    }

    public TravelCityInfo.TravelCity createTravelCity(Parcel source) {
        return new TravelCityInfo.TravelCity(source);
    }

    public TravelCityInfo.TravelCity[] createTravelCityArray(int size) {
        return new TravelCityInfo.TravelCity[size];
    }
}
