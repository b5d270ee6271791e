/*
 * Pairs a room id with an array of long time values for JSON. The constructor stores the caller's
 * array itself, so later edits to that array change this request.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class TimeConfigRequest {

    @SerializedName("roomId")
    private String roomId;

    @SerializedName("timeConfig")
    private long[] timeConfig;

    private boolean enabled;

    public TimeConfigRequest(String roomId, long[] timeConfig, boolean enabled) {
        this.roomId = roomId;
        this.timeConfig = timeConfig;
        this.enabled = enabled;
    }

    public String getRoomId() {
        return roomId;
    }

    public long[] getTimeConfig() {
        return timeConfig;
    }
}
