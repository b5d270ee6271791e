/*
 * Parcelable creator that rebuilds a ChatTargetInfo through its Parcel constructor and allocates
 * typed ChatTargetInfo arrays of the requested size, whose slots all start null.
 */
package com.kwai.sogame.subbus.chat.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ChatTargetInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return createTargetInfo(in);
    }

    public ChatTargetInfo createTargetInfo(Parcel in) {
        return new ChatTargetInfo(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newTargetInfoArray(size);
    }

    public ChatTargetInfo[] newTargetInfoArray(int size) {
        return new ChatTargetInfo[size];
    }
}
