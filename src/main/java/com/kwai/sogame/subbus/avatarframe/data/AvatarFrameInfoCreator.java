/*
 * Parcelable factory behind AvatarFrameInfo.CREATOR; it rebuilds an instance through the protected
 * Parcel constructor, which it can reach because both classes share a package.
 */
package com.kwai.sogame.subbus.avatarframe.data;

import android.os.Parcel;
import android.os.Parcelable;

final class AvatarFrameInfoCreator implements Parcelable.Creator<AvatarFrameInfo> {

    @Override
    public AvatarFrameInfo createFromParcel(Parcel source) {
        return new AvatarFrameInfo(source);
    }

    @Override
    public AvatarFrameInfo[] newArray(int size) {
        return new AvatarFrameInfo[size];
    }

}
