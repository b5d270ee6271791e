/*
 * Parcelable creator for TravelAckData. The raw Creator methods forward to typed helpers, one
 * rebuilding an instance from the Parcel and one allocating an empty array of the requested size.
 */
package com.kwai.sogame.subbus.travel.data;

import android.os.Parcel;
import android.os.Parcelable;

final class TravelAckDataCreator implements Parcelable.Creator {
    @Override public Object createFromParcel(Parcel source) {
        return  createTravelAck(source);
    }

    @Override public Object[] newArray(int size) {
        return createTravelAckArray(size);
    }

    public TravelAckData createTravelAck(Parcel source) {
        return new TravelAckData(source);
    }

    public TravelAckData[] createTravelAckArray(int size) {
        return new TravelAckData[size];
    }
}
