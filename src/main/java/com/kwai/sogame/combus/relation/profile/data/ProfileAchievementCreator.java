package com.kwai.sogame.combus.relation.profile.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for ProfileAchievement. The untyped interface methods delegate to typed helpers so
 * callers avoid casts.
 */
final class ProfileAchievementCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public ProfileAchievement readItem(Parcel parcel) {
        return new ProfileAchievement(parcel);
    }

    public ProfileAchievement[] createArray(int size) {
        return new ProfileAchievement[size];
    }
}
