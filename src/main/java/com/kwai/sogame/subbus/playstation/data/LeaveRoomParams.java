/*
 * Gson payload naming the room to leave. It has the same shape as the join payload.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

/**
 * Description：离开房间
 */
public class LeaveRoomParams {
    public LeaveRoomParams(String roomId) {
        this.roomId = roomId;
    }

    @SerializedName("roomId")
    private String roomId;
}
