/*
 * Parcelable creator for MallProductBuyAttach. It rebuilds one instance from a Parcel through the
 * protected constructor and allocates typed arrays of the requested size.
 */
package com.kwai.sogame.subbus.mall.data.extension;

import android.os.Parcel;
import android.os.Parcelable;

final class MallProductBuyAttachCreator implements Parcelable.Creator<MallProductBuyAttach> {

    @Override
    public MallProductBuyAttach createFromParcel(Parcel source) {
        return new MallProductBuyAttach(source);
    }

    @Override
    public MallProductBuyAttach[] newArray(int size) {
        return new MallProductBuyAttach[size];
    }

}
