/*
 * Raw Parcelable.Creator for GetShareInfoEvent. The untyped createFromParcel and newArray forward
 * to typed helpers, and sharing the package lets it call the event's protected Parcel constructor.
 */
package com.kwai.sogame.subbus.playstation.event;

import android.os.Parcel;
import android.os.Parcelable;

final class ShareInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return createEvent(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public GetShareInfoEvent createEvent(Parcel source){
        return new GetShareInfoEvent(source);
    }

    /**
     * Returns an array of the given size whose elements are all null.
     */
    public GetShareInfoEvent[] createArray(int size) {
        return new GetShareInfoEvent[size];
    }
}
