package com.kwai.sogame.combus.relation.friend.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Friend from a Parcel. It is used as Friend.CREATOR.
 */
final class FriendCreator implements Parcelable.Creator<Friend> {
    @Override
    public Friend createFromParcel(Parcel parcel) {
        return new Friend(parcel);
    }

    @Override
    public Friend[] newArray(int size) {
        return new Friend[size];
    }
}
