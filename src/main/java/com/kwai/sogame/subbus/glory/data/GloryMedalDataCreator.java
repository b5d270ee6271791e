/*
 * Rebuilds GloryMedalData from a Parcel through its Parcel constructor and allocates typed arrays
 * of it for Parcelable unmarshalling.
 */
package com.kwai.sogame.subbus.glory.data;

import android.os.Parcel;
import android.os.Parcelable;

final class GloryMedalDataCreator implements Parcelable.Creator<GloryMedalData> {

    @Override
    public GloryMedalData createFromParcel(Parcel source) {
        return new GloryMedalData(source);
    }

    @Override
    public GloryMedalData[] newArray(int size) {
        return new GloryMedalData[size];
    }
}
