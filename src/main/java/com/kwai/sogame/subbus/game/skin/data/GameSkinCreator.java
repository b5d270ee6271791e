/*
 * Raw-typed Parcelable.Creator for GameSkin: createFromParcel and newArray forward to typed
 * helpers that call the protected Parcel constructor and allocate a GameSkin array.
 */
package com.kwai.sogame.subbus.game.skin.data;

import android.os.Parcel;
import android.os.Parcelable;

final class GameSkinCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return createInstance(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public GameSkin createInstance(Parcel source) {
        return new GameSkin(source);
    }

    public GameSkin[] createArray(int size) {
        return new GameSkin[size];
    }
}
