/*
 * Rebuilds GloryCategoryData from a Parcel through its Parcel constructor and allocates typed
 * arrays of it for Parcelable unmarshalling.
 */
package com.kwai.sogame.subbus.glory.data;

import android.os.Parcel;
import android.os.Parcelable;

final class GloryCategoryDataCreator implements Parcelable.Creator<GloryCategoryData> {

    @Override
    public GloryCategoryData createFromParcel(Parcel source) {
        return new GloryCategoryData(source);
    }

    @Override
    public GloryCategoryData[] newArray(int size) {
        return new GloryCategoryData[size];
    }
}
