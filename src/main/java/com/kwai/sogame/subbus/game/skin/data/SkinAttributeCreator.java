/*
 * Raw-typed Parcelable.Creator for the nested SkinAttribute, used when GameSkinInfo reads its
 * attribute list. createFromParcel calls the protected Parcel constructor, and newArray allocates
 * a typed array.
 */
package com.kwai.sogame.subbus.game.skin.data;

import android.os.Parcel;
import android.os.Parcelable;

final class SkinAttributeCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return createInstance(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public GameSkinInfo.SkinAttribute createInstance(Parcel source) {
        return new GameSkinInfo.SkinAttribute(source);
    }

    public GameSkinInfo.SkinAttribute[] createArray(int size) {
        return new GameSkinInfo.SkinAttribute[size];
    }
}
