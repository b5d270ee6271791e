package com.kwai.sogame.subbus.relation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator behind OnlineStatus.CREATOR. It unparcels through the OnlineStatus(Parcel) constructor.
 */
final class OnlineStatusCreator implements Parcelable.Creator<OnlineStatus> {
    @Override
    public OnlineStatus createFromParcel(Parcel in) {
        return new OnlineStatus(in);
    }

    @Override
    public OnlineStatus[] newArray(int size) {
        return new OnlineStatus[size];
    }
}
