/*
 * Parcelable creator for PicInfo. Its untyped methods delegate to typed helpers that read one
 * picture or allocate an array.
 */
package com.kwai.sogame.subbus.kssync.data;

import android.os.Parcel;
import android.os.Parcelable;

final class PicInfoCreator implements Parcelable.Creator {

    @Override
    public Object[] newArray(int size) {
        return newPicInfoArray(size);
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createPicInfo(in);
    }

    public PicInfo createPicInfo(Parcel in) {
        return new PicInfo(in);
    }

    public PicInfo[] newPicInfoArray(int size) {
        return new PicInfo[size];
    }
}
