/*
 * Holds only the room id for stopping the sensor; the no-arg constructor leaves it null for Gson
 * to fill.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class StopSensorParams {

    public StopSensorParams() {
    }

    public StopSensorParams(String roomId) {
        this.roomId = roomId;
    }

    @SerializedName("roomId")
    private String roomId;


    public String getRoomId() {
        return roomId;
    }
}
