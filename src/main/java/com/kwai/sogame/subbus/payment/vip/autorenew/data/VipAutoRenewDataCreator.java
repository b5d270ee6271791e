/*
 * Rebuilds VipAutoRenewData through its Parcel constructor and allocates typed arrays, as the
 * Parcelable framework requires.
 */
package com.kwai.sogame.subbus.payment.vip.autorenew.data;

import android.os.Parcel;
import android.os.Parcelable;

final class VipAutoRenewDataCreator implements Parcelable.Creator<VipAutoRenewData> {

    @Override
    public VipAutoRenewData createFromParcel(Parcel source) {
        return new VipAutoRenewData(source);
    }

    @Override
    public VipAutoRenewData[] newArray(int size) {
        return new VipAutoRenewData[size];
    }
}
