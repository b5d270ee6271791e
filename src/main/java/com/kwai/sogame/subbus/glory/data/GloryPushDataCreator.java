/*
 * Rebuilds GloryPushData from a Parcel through its Parcel constructor and allocates typed arrays
 * of it for Parcelable unmarshalling.
 */
package com.kwai.sogame.subbus.glory.data;

import android.os.Parcel;
import android.os.Parcelable;

final class GloryPushDataCreator implements Parcelable.Creator<GloryPushData> {

    @Override
    public GloryPushData createFromParcel(Parcel source) {
        return new GloryPushData(source);
    }

    @Override
    public GloryPushData[] newArray(int size) {
        return new GloryPushData[size];
    }
}
