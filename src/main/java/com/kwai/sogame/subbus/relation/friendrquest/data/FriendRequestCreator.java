package com.kwai.sogame.subbus.relation.friendrquest.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator behind FriendRequest.CREATOR. It unparcels through the package-private
 * FriendRequest(Parcel) constructor.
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
