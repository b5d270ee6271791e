/*
 * Parcelable creator that rebuilds TravelPhotoData from a Parcel through its Parcel constructor
 * and makes typed arrays. The untyped interface methods just delegate to the typed ones.
 */
package com.kwai.sogame.subbus.travel.data;

import android.os.Parcel;
import android.os.Parcelable;

final class TravelPhotoDataCreator implements android.os.Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return createPhotoData(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newPhotoArray(size);
    }

    public TravelPhotoData createPhotoData(Parcel source) {
        return new TravelPhotoData(source);
    }

    public TravelPhotoData[] newPhotoArray(int size) {
        return new TravelPhotoData[size];
    }

}
