package com.kwai.sogame.combus.relation.friendrquest.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a FriendRequest from a Parcel. It is used as FriendRequest.CREATOR.
 */
final class FriendRequestCreator implements Parcelable.Creator<FriendRequest> {
    @Override
    public FriendRequest createFromParcel(Parcel in) {
        return new FriendRequest(in);
    }

    @Override
    public FriendRequest[] newArray(int size) {
        return new FriendRequest[size];
    }
}
