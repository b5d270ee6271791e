/*
 * Holds one motion sample, acceleration and rotation rate on three axes plus pitch, roll and yaw,
 * as nine doubles. The sample can cross processes as a Parcelable or map to JSON through the
 * SerializedName keys. writeToParcel and readFromParcel walk the fields in the same order, which
 * is what makes a parcel round trip return the same values.
 */
package com.kwai.sogame.subbus.playstation.ipc;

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

    public SensorMotionParams() {

    }

    /**
     * Reads all nine doubles from the parcel's current position, so the parcel must hold them in
     * writeToParcel's order.
     */
    public SensorMotionParams(Parcel parcel) {
        readFromParcel(parcel);
    }

    @Override
    public int describeContents() {
        // Returns 0, as no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match readFromParcel exactly; each double takes 8 bytes, 72 in all.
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
     * Public so an existing instance can be refilled; it consumes exactly nine doubles and leaves
     * the parcel positioned after them.
     */
    public void readFromParcel(Parcel parcel) {
        accelerationX = parcel.readDouble();
        accelerationY = parcel.readDouble();
        accelerationZ = parcel.readDouble();
        rotationRateX = parcel.readDouble();
        rotationRateY = parcel.readDouble();
        rotationRateZ = parcel.readDouble();
        pitch = parcel.readDouble();
        roll = parcel.readDouble();
        yaw = parcel.readDouble();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances when unparceling.
     */
    public static final Creator<SensorMotionParams> CREATOR = new SensorMotionParamsCreator();
}
