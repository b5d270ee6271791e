/*
 * Rebuilds GloryItemData from a Parcel through its Parcel constructor and allocates typed arrays
 * of it for Parcelable unmarshalling.
 */
package com.kwai.sogame.subbus.glory.data;

import android.os.Parcel;
import android.os.Parcelable;

final class GloryItemDataCreator implements Parcelable.Creator<GloryItemData> {

    @Override
    public GloryItemData createFromParcel(Parcel source) {
        return new GloryItemData(source);
    }

    @Override
    public GloryItemData[] newArray(int size) {
        return new GloryItemData[size];
    }
}
