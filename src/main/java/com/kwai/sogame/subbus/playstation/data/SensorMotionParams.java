/*
 * Carries one motion sample: acceleration and rotation rate on three axes, plus pitch, roll and
 * yaw. It moves as JSON through its Gson keys and between Android components as a Parcelable. Its
 * CREATOR hands each parcel to SensorMotionParamsCreator, which calls the Parcel constructor, and
 * that constructor defers to readFromParcel.
 */
package com.kwai.sogame.subbus.playstation.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SensorMotionParams implements Parcelable {

    @SerializedName("accelerationX")
    public double accelerationX;

    @SerializedName("accelerationY")
    public double accelerationY;

    @SerializedName("accelerationZ")
    public double accelerationZ;

    @SerializedName("rotationRateX")
    public double rotationRateX;

    @SerializedName("rotationRateY")
    public double rotationRateY;

    @SerializedName("rotationRateZ")
    public double rotationRateZ;

    @SerializedName("pitch")
    public double pitch;

    @SerializedName("roll")
    public double roll;

    @SerializedName("yaw")
    public double yaw;

    public static final Parcelable.Creator<SensorMotionParams> CREATOR = new SensorMotionParamsCreator();

    /**
     * Leaves all nine values at 0.0 until Gson or the caller fills the public fields.
     */
    public SensorMotionParams() {

    }

    public SensorMotionParams(Parcel parcel) {
        readFromParcel(parcel);
    }

    @Override
    public int describeContents() {
        // 0 tells Android the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Writes the nine doubles in a fixed order: acceleration, rotation rate, then attitude.
     * readFromParcel must read them in exactly this order, because a Parcel stores no field names;
     * swapping two lines in only one method would silently swap the values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(accelerationX);
        dest.writeDouble(accelerationY);
        dest.writeDouble(accelerationZ);

        dest.writeDouble(rotationRateX);
        dest.writeDouble(rotationRateY);
        dest.writeDouble(rotationRateZ);

        dest.writeDouble(pitch);
        dest.writeDouble(roll);
        dest.writeDouble(yaw);
    }

    /**
     * Public, so an existing instance can be refilled from a parcel positioned at the start of a
     * writeToParcel block.
     */
    public void readFromParcel(Parcel source) {
        accelerationX = source.readDouble();
        accelerationY = source.readDouble();
        accelerationZ = source.readDouble();

        rotationRateX = source.readDouble();
        rotationRateY = source.readDouble();
        rotationRateZ = source.readDouble();

        pitch = source.readDouble();
        roll = source.readDouble();
        yaw = source.readDouble();
    }
}
