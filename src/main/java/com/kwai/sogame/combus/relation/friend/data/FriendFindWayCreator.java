package com.kwai.sogame.combus.relation.friend.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Lets Parcel rebuild FindWay objects: createFromParcel delegates to the Parcel constructor, and
 * newArray returns an array of nulls of the requested size.
 */
final class FriendFindWayCreator implements Parcelable.Creator<Friend.FriendFindWay> {
    @Override
    public Friend.FriendFindWay createFromParcel(Parcel parcel) {
        return new Friend.FriendFindWay(parcel);
    }

    @Override
    public Friend.FriendFindWay[] newArray(int size) {
        return new Friend.FriendFindWay[size];
    }
}
