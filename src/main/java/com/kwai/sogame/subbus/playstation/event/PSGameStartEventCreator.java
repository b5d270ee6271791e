package com.kwai.sogame.subbus.playstation.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator of PSGameStartEvent; the field order is the one PSGameStartEvent(Parcel) reads.
 */
final class PSGameStartEventCreator implements Parcelable.Creator<PSGameStartEvent> {

    @Override
    public PSGameStartEvent createFromParcel(Parcel source) {
        return new PSGameStartEvent(source);
    }

    @Override
    public PSGameStartEvent[] newArray(int size) {
        return new PSGameStartEvent[size];
    }
}
