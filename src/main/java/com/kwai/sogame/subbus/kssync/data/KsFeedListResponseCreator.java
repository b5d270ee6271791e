/*
 * Parcelable creator for KsFeedListResponse. The untyped createFromParcel and newArray delegate to
 * typed helpers, which build one response from a Parcel or allocate an array of the given size.
 */
package com.kwai.sogame.subbus.kssync.data;

import android.os.Parcel;
import android.os.Parcelable;

final class KsFeedListResponseCreator implements Parcelable.Creator {

    @Override
    public Object[] newArray(int size) {
        return newResponseArray(size);
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createResponse(in);
    }

    public KsFeedListResponse createResponse(Parcel in) {
        return new KsFeedListResponse(in);
    }

    public KsFeedListResponse[] newResponseArray(int size) {
        return new KsFeedListResponse[size];
    }
}
