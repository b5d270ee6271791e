/*
 * Names the room that a sensor request belongs to. The empty constructor leaves roomId null until
 * Gson or the other constructor sets it.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class GetSensorParams {
    @SerializedName("roomId")
    private String roomId;

    public GetSensorParams() {
    }

    public GetSensorParams(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }
}
