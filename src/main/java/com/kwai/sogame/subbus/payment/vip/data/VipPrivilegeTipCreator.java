package com.kwai.sogame.subbus.payment.vip.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds VipPrivilegeTip objects from a Parcel for the Parcelable framework, and creates typed
 * arrays of them.
 */
final class VipPrivilegeTipCreator implements Parcelable.Creator<VipPrivilegeTip> {
    @Override
    public VipPrivilegeTip createFromParcel(Parcel source) {
        return new VipPrivilegeTip(source);
    }

    @Override
    public VipPrivilegeTip[] newArray(int size) {
        return new VipPrivilegeTip[size];
    }
}
