/*
 * Unmarshals UserGloryListPageData through its protected Parcel constructor, which this class can
 * reach because it is in the same package, and allocates arrays of it.
 */
package com.kwai.sogame.subbus.glory.data;

import android.os.Parcel;
import android.os.Parcelable;

final class UserGloryListPageDataCreator implements Parcelable.Creator<UserGloryListPageData> {

    @Override
    public UserGloryListPageData createFromParcel(Parcel source) {
        return new UserGloryListPageData(source);
    }

    @Override
    public UserGloryListPageData[] newArray(int size) {
        return new UserGloryListPageData[size];
    }
}
