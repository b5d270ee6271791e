/*
 * Names the room that a voice-power request belongs to. The empty constructor leaves roomId null
 * until Gson or the other constructor sets it.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class GetVoicePowerParams {
    @SerializedName("roomId")
    private String roomId;

    public GetVoicePowerParams() {
    }

    public GetVoicePowerParams(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }
}
