/*
 * Holds a room id and an integer frequency for starting the sensor. Gson can use the no-arg
 * constructor, which leaves roomId null and frequency 0 until the JSON fills them.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class StartSensorParams {

    public StartSensorParams() {
    }

    public StartSensorParams(String roomId, int frequency) {
        this.roomId = roomId;
        this.frequency = frequency;
    }

    @SerializedName("roomId")
    private String roomId;

    @SerializedName("frequency")
    private int frequency;

    public String getRoomId() {
        return roomId;
    }

    public int getFrequency() {
        return frequency;
    }
}
