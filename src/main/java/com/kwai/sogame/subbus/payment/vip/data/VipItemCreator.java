/*
 * Rebuilds VipItemData objects from a Parcel through its Parcel constructor, and creates typed
 * arrays for the Parcelable framework.
 */
package com.kwai.sogame.subbus.payment.vip.data;

import android.os.Parcel;
import android.os.Parcelable;

final class VipItemCreator implements Parcelable.Creator<VipItemData> {
    @Override
    public VipItemData createFromParcel(Parcel source) {
        return new VipItemData(source);
    }

    @Override
    public VipItemData[] newArray(int size) {
        return new VipItemData[size];
    }
}
