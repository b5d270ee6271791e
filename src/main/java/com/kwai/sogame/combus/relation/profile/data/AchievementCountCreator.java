/*
 * Parcelable.Creator for AchievementCount: createFromParcel passes the Parcel to the
 * AchievementCount(Parcel) constructor, and newArray allocates a real AchievementCount[] of the
 * requested size with every slot null, so typed array casts succeed.
 */
package com.kwai.sogame.combus.relation.profile.data;

import android.os.Parcel;
import android.os.Parcelable;

final class AchievementCountCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public AchievementCount readItem(Parcel parcel) {
        return new AchievementCount(parcel);
    }

    public AchievementCount[] createArray(int size) {
        return new AchievementCount[size];
    }
}
