/*
 * Builds SensorMotionParams from parcels for the CREATOR field. The untyped Parcelable.Creator
 * methods forward to typed helpers: createFromParcel runs the Parcel constructor, and newArray
 * returns a SensorMotionParams array of the requested size with every slot null.
 */
package com.kwai.sogame.subbus.playstation.data;

import android.os.Parcel;
import android.os.Parcelable;

final class SensorMotionParamsCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return createSensorMotionParams(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newSensorMotionParamsArray(size);
    }

    public SensorMotionParams createSensorMotionParams(Parcel source) {
        return new SensorMotionParams(source);
    }

    public SensorMotionParams[] newSensorMotionParamsArray(int size) {
        return new SensorMotionParams[size];
    }
}
