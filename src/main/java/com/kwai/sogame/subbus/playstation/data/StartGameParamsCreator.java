/*
 * Rebuilds StartGameParams for the CREATOR field: createFromParcel calls the package-private
 * Parcel constructor, which reads fields in writeToParcel order, and newArray gives a typed array
 * whose slots are all null.
 */
package com.kwai.sogame.subbus.playstation.data;

import android.os.Parcel;
import android.os.Parcelable;

final class StartGameParamsCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return createStartGameParams(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newStartGameParamsArray(size);
    }

    public StartGameParams createStartGameParams(Parcel source) {
        return new StartGameParams(source);
    }

    public StartGameParams[] newStartGameParamsArray(int size) {
        return new StartGameParams[size];
    }
}
