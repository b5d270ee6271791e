/*
 * Raw-typed Parcelable.Creator for GameSkinInfo, used as its CREATOR and when GameSkin reads typed
 * lists. createFromParcel calls the protected Parcel constructor, and newArray allocates a typed
 * array.
 */
package com.kwai.sogame.subbus.game.skin.data;

import android.os.Parcel;
import android.os.Parcelable;

final class GameSkinInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return createInstance(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public GameSkinInfo createInstance(Parcel source) {
        return new GameSkinInfo(source);
    }

    public GameSkinInfo[] createArray(int size) {
        return new GameSkinInfo[size];
    }
}
