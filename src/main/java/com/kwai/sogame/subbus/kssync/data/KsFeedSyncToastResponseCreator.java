/*
 * Parcelable creator for KsFeedSyncToastResponse. createFromParcel and newArray hand off to typed
 * helpers, which build one response from a Parcel or an empty array of the requested size.
 */
package com.kwai.sogame.subbus.kssync.data;

import android.os.Parcel;
import android.os.Parcelable;

final class KsFeedSyncToastResponseCreator implements Parcelable.Creator {

    @Override
    public Object[] newArray(int size) {
        return newToastResponseArray(size);
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createToastResponse(in);
    }

    public KsFeedSyncToastResponse createToastResponse(Parcel in) {
        return new KsFeedSyncToastResponse(in);
    }

    public KsFeedSyncToastResponse[] newToastResponseArray(int size) {
        return new KsFeedSyncToastResponse[size];
    }
}
