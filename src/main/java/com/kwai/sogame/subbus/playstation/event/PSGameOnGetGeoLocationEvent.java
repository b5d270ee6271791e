/*
 * Carries a location result: latitude and longitude as doubles, plus province and city names.
 * Every field is public and mapped by Gson to a key of the same name.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.google.gson.annotations.SerializedName;

/**
 * 获取地理位置事件
 *
 */
public class PSGameOnGetGeoLocationEvent {
    @SerializedName(value = "latitude")
    public double latitude;
    @SerializedName(value = "longitude")
    public double longitude;
    @SerializedName(value = "province")
    public String province;
    @SerializedName(value = "city")
    public String city;

    /**
     * Values are stored as given; no range check is made on the coordinates and no null check on
     * the names.
     */
    public PSGameOnGetGeoLocationEvent(double latitude, double longitude, String province, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
    }
}
