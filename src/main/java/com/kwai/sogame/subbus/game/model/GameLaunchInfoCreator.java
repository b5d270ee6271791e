/*
 * Rebuilds GameLaunchInfo objects from parcels and allocates typed arrays for them, and is used as
 * GameLaunchInfo.CREATOR.
 */
package com.kwai.sogame.subbus.game.model;

import android.os.Parcel;
import android.os.Parcelable;

final class GameLaunchInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return createInfo(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newInfoArray(size);
    }

    public GameLaunchInfo createInfo(Parcel parcel) {
        // Delegates to the protected parcel constructor, which this class can reach because both
        // classes share a package.
        return new GameLaunchInfo(parcel);
    }

    public GameLaunchInfo[] newInfoArray(int size) {
        return new GameLaunchInfo[size];
    }
}
