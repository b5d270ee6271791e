/*
 * Rebuilds ShowUserProfileResParams from parcels. createFromParcel passes the parcel to that
 * class's Parcel constructor, and newArray returns a typed array of the requested size with every
 * slot null; the untyped interface methods only forward to these typed helpers.
 */
package com.kwai.sogame.subbus.playstation.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ShowUserProfileResParamsCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return createShowUserProfileResParams(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newShowUserProfileResParamsArray(size);
    }

    public ShowUserProfileResParams createShowUserProfileResParams(Parcel source) {
        return new ShowUserProfileResParams(source);
    }

    public ShowUserProfileResParams[] newShowUserProfileResParamsArray(int size) {
        return new ShowUserProfileResParams[size];
    }
}
