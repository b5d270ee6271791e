/*
 * Carries a game and an auto-launch flag across Android components as a Parcelable, and CREATOR
 * rebuilds instances from a parcel.
 */
package com.kwai.sogame.subbus.game.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.kwai.sogame.subbus.game.data.GameInfo;

public class GameLaunchInfo implements Parcelable {

    public GameInfo gameInfo;
    public boolean autoLaunch;

    public GameLaunchInfo(GameInfo info, boolean autoLaunch) {
        this.gameInfo = info;
        this.autoLaunch = autoLaunch;
    }

    protected GameLaunchInfo(Parcel in) {
        // Reads must follow the order that writeToParcel uses: the game first, then the flag.
        gameInfo = in.readParcelable(GameInfo.class.getClassLoader());
        autoLaunch = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(gameInfo, flags);
        // The flag is written as 1 or 0.
        dest.writeInt(autoLaunch ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GameLaunchInfo> CREATOR = new GameLaunchInfoCreator();
}
