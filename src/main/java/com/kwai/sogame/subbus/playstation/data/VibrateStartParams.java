/*
 * Carries a room id and an array of long timings for starting vibration, plus a strength flag.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class VibrateStartParams {

    @SerializedName("roomId")
    private String roomId;

    @SerializedName("timeConfig")
    private long[] timeConfig;

    /**
     * Has no SerializedName, so Gson uses its field name isStrong as the key.
     */
    private boolean isStrong;

    /**
     * Stores the caller's array itself, so later changes to that array show through getTimeConfig.
     */
    public VibrateStartParams(String roomId, long[] timeConfig, boolean isStrong) {
        this.roomId = roomId;
        this.timeConfig = timeConfig;
        this.isStrong = isStrong;
    }

    public String getRoomId() {
        return roomId;
    }

    public long[] getTimeConfig() {
        return timeConfig;
    }

}
