package com.kwai.sogame.subbus.game.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for GameLaunchPushDataEvent. createFromParcel and newArray are the raw-typed
 * framework entry points, and they forward to typed helpers that call the Parcel constructor or
 * allocate an event array.
 */
final class GameLaunchPushDataEventCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return newEvent(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newEventArray(size);
    }

    public GameLaunchPushDataEvent newEvent(Parcel parcel) {
        return new GameLaunchPushDataEvent(parcel);
    }

    public GameLaunchPushDataEvent[] newEventArray(int size) {
        return new GameLaunchPushDataEvent[size];
    }
}
