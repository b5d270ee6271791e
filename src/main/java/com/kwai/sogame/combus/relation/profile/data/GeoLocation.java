/*
 * Longitude/latitude pair that converts to and from the location component's LocationInfo, the
 * ImGameBasic protobuf and Android Parcels; the Gson names keep the JSON keys fixed.
 */
package com.kwai.sogame.combus.relation.profile.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.game.nano.ImGameBasic;
import com.kwai.chat.components.location.base.LocationInfo;

public class GeoLocation implements Parcelable {

    @SerializedName("longitude")
    public double longitude; //经度

    @SerializedName("latitude")
    public double latitude; //纬度

    public GeoLocation(){

    }

    protected GeoLocation(Parcel in) {
        longitude = in.readDouble();
        latitude = in.readDouble();
    }

    /**
     * A null LocationInfo yields 0.0, 0.0.
     */
    public GeoLocation(LocationInfo info) {
        if (info != null) {
            this.longitude = info.getLongitude();
            this.latitude = info.getLatitude();
        }
    }

    public GeoLocation(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * Overwrites this object in place and returns it for chaining; a null message keeps the
     * current coordinates.
     */
    public GeoLocation fromProto(ImGameBasic.GeoLocation geo) {
        if (geo != null) {
            this.longitude = geo.longitude;
            this.latitude = geo.latitude;
        }
        return this;
    }

    /**
     * Builds a new protobuf message on each call, so changing it later does not touch this object.
     */
    public ImGameBasic.GeoLocation toProto() {
        ImGameBasic.GeoLocation geo = new ImGameBasic.GeoLocation();
        geo.longitude = this.longitude;
        geo.latitude = this.latitude;
        return geo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Longitude goes first, matching the read order of the Parcel constructor.
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
    }

    public static final Creator<GeoLocation> CREATOR = new GeoLocationCreator();
}
