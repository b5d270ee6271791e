/*
 * Requests the geolocation for one room id, stored in a public field under the roomId key.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.google.gson.annotations.SerializedName;

/**
 * 获取地理位置
 */
public class PSGameGetGeoLocationEvent {
    @SerializedName("roomId")
    public String roomId;

    public PSGameGetGeoLocationEvent(String roomId) {
        this.roomId = roomId;
    }
}
