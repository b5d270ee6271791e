package com.kwai.sogame.subbus.game.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for GameResultStartInfo. Both interface methods delegate to the public helpers,
 * so each path builds objects the same way.
 */
final class GameResultStartInfoCreator implements Parcelable.Creator<GameResultStartInfo> {

    GameResultStartInfoCreator() {
    }

    /**
     * Create a new instance of the Parcelable class, instantiating it
     * from the given Parcel whose data had previously been written by
     * {@link Parcelable#writeToParcel Parcelable.writeToParcel()}.
     *
     * @param source The Parcel to read the object's data from.
     * @return Returns a new instance of the Parcelable class.
     */
    @Override
    public GameResultStartInfo createFromParcel(Parcel source) {
        return createInstance(source);
    }

    /**
     * Create a new array of the Parcelable class.
     *
     * @param size Size of the array.
     * @return Returns an array of the Parcelable class, with every entry
     * initialized to null.
     */
    @Override
    public GameResultStartInfo[] newArray(int size) {
        return createArray(size);
    }

    public GameResultStartInfo createInstance(Parcel source) {
        // GameResultStartInfo(Parcel) must read fields in the exact order writeToParcel wrote
        // them.
        return new GameResultStartInfo(source);
    }

    public GameResultStartInfo[] createArray(int size) {
        return new GameResultStartInfo[size];
    }
}
