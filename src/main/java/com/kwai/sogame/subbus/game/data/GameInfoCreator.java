package com.kwai.sogame.subbus.game.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for GameInfo.
 */
final class GameInfoCreator implements Parcelable.Creator<GameInfo> {

    GameInfoCreator() {
    }

    @Override
    public GameInfo createFromParcel(Parcel source) {
        return new GameInfo(source);
    }

    @Override
    public GameInfo[] newArray(int size) {
        return new GameInfo[size];
    }
}
