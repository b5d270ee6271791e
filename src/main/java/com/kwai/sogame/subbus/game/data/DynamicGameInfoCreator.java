package com.kwai.sogame.subbus.game.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for DynamicGameInfo.
 */
final class DynamicGameInfoCreator implements Parcelable.Creator<DynamicGameInfo> {

    DynamicGameInfoCreator() {
    }

    @Override
    public DynamicGameInfo createFromParcel(Parcel source) {
        return new DynamicGameInfo(source);
    }

    @Override
    public DynamicGameInfo[] newArray(int size) {
        return new DynamicGameInfo[size];
    }
}
