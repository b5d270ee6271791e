/*
 * Parcelable creator for Friend$FriendFindWay. createFromParcel calls the type's Parcel
 * constructor through a helper, and newArray allocates an empty array of the requested size
 * through another helper.
 */
package com.kwai.sogame.subbus.relation.friend.data;

import android.os.Parcel;
import android.os.Parcelable;

final class FriendFindWayCreator implements Parcelable.Creator<Friend$FriendFindWay> {
    public Friend$FriendFindWay newFindWay(final Parcel parcel) {
        return new Friend$FriendFindWay(parcel);
    }

    public Friend$FriendFindWay[] newFindWayArray(final int size) {
        return new Friend$FriendFindWay[size];
    }

    @Override
    public Friend$FriendFindWay createFromParcel(Parcel parcel) {

        return newFindWay(parcel);
    }

    @Override
    public Friend$FriendFindWay[] newArray(int i) {
        return newFindWayArray(i);
    }
}
