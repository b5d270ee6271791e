package com.kwai.chat.kwailink.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator of PushTokenInfo: every field is read back from the parcel in writeToParcel's order.
 */
final class PushTokenInfoCreator implements Parcelable.Creator<PushTokenInfo> {

    @Override
    public PushTokenInfo createFromParcel(Parcel in) {
        PushTokenInfo info = new PushTokenInfo(0);
        info.readFromParcel(in);
        return info;
    }

    @Override
    public PushTokenInfo[] newArray(int size) {
        return new PushTokenInfo[size];
    }
}
