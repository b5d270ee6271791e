/*
 * Parcelable creator that rebuilds UserProfileParam objects through its Parcel constructor.
 * createFromParcel forwards to readItem, and newArray forwards to createArray.
 */
package com.kwai.sogame.combus.relation.profile.data;

import android.os.Parcel;
import android.os.Parcelable;

final class UserProfileParamCreator implements Parcelable.Creator<UserProfileParam> {
    UserProfileParamCreator() {
    }

    public UserProfileParam createFromParcel(Parcel parcel) {
        return this.readItem(parcel);
    }

    public UserProfileParam readItem(Parcel in) {
        return new UserProfileParam(in);
    }

    public UserProfileParam[] newArray(int size) {
        return this.createArray(size);
    }

    public UserProfileParam[] createArray(int size) {
        return new UserProfileParam[size];
    }
}
