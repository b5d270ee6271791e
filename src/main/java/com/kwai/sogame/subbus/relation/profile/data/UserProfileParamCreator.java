package com.kwai.sogame.subbus.relation.profile.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable factory behind UserProfileParam.CREATOR: createFromParcel delegates to the protected
 * constructor, which reads the fields in writeToParcel's order, and newArray returns a
 * UserProfileParam array of the given size with every slot null.
 */
final class UserProfileParamCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        return createUserProfileParam(in);
    }

    @Override
    public Object[] newArray(int size) {
        return createUserProfileParamArray(size);
    }

    public UserProfileParam createUserProfileParam(Parcel in) {
        return new UserProfileParam(in);
    }

    public UserProfileParam[] createUserProfileParamArray(int size) {
        return new UserProfileParam[size];
    }
}
