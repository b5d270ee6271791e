/*
 * Holds a longitude/latitude pair and converts it between a location record, the protocol buffer
 * GeoLocation message and an Android Parcel. fromProto fills this instance in place and returns it
 * for chaining, while toProto builds a fresh message each call. Parcel writing and reading must
 * keep the same field order, longitude then latitude.
 */
package com.kwai.sogame.subbus.feed.data;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.LocationRecord;

import com.kuaishou.im.game.nano.ImGameBasic;

public class GeoLocation implements Parcelable {

    public double longitude;
    public double latitude;

    public GeoLocation() {}

    /**
     * Reads in the same order writeToParcel writes; swapping either side would exchange latitude
     * and longitude.
     */
    protected GeoLocation(Parcel in) {
        longitude = in.readDouble();
        latitude = in.readDouble();
    }

    /**
     * A null record leaves both coordinates at 0.0.
     */
    public GeoLocation(LocationRecord location) {
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }
    }

    /**
     * Mutates this object instead of creating one; a null message keeps the current values.
     */
    public GeoLocation fromProto(ImGameBasic.GeoLocation geoLocation) {
        if (geoLocation != null) {
            longitude = geoLocation.longitude;
            latitude = geoLocation.latitude;
        }
        return this;
    }

    public ImGameBasic.GeoLocation toProto() {
        ImGameBasic.GeoLocation geoLocation = new ImGameBasic.GeoLocation();
        geoLocation.longitude = longitude;
        geoLocation.latitude = latitude;
        return geoLocation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
    }

    public static final Parcelable.Creator<GeoLocation> CREATOR = new Creator<GeoLocation>() {
        @Override
        public GeoLocation createFromParcel(Parcel source) {
            return new GeoLocation(source);
        }

        @Override
        public GeoLocation[] newArray(int size) {
            return new GeoLocation[size];
        }
    };
}
