/*
 * Parcelable creator for KsPhoneCheckResponse. The untyped createFromParcel and newArray delegate
 * to typed helpers, which build one response from a Parcel or allocate an array of the given size.
 */
package com.kwai.sogame.subbus.kssync.data;

import android.os.Parcel;
import android.os.Parcelable;

final class KsPhoneCheckResponseCreator implements Parcelable.Creator {

    @Override
    public Object[] newArray(int size) {
        return newPhoneCheckResponseArray(size);
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createPhoneCheckResponse(in);
    }

    public KsPhoneCheckResponse createPhoneCheckResponse(Parcel in) {
        return new KsPhoneCheckResponse(in);
    }

    public KsPhoneCheckResponse[] newPhoneCheckResponseArray(int size) {
        return new KsPhoneCheckResponse[size];
    }
}
