/*
 * Parcelable creator that rebuilds UserTitle objects through its Parcel constructor.
 * createFromParcel forwards to readItem, and newArray forwards to createArray.
 */
package com.kwai.sogame.combus.relation.profile.data;

import android.os.Parcel;
import android.os.Parcelable;

final class UserTitleCreator implements Parcelable.Creator<UserTitle> {
    UserTitleCreator() {
    }

    public UserTitle createFromParcel(Parcel parcel) {
        return this.readItem(parcel);
    }

    public UserTitle readItem(Parcel in) {
        return new UserTitle(in);
    }

    public UserTitle[] newArray(int size) {
        return this.createArray(size);
    }

    public UserTitle[] createArray(int size) {
        return new UserTitle[size];
    }
}
