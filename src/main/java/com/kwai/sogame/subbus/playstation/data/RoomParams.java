/*
 * Wraps one room id, fixed at construction and written to JSON as roomId.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class RoomParams {
    @SerializedName("roomId")
    private String roomId;

    public RoomParams(String roomId) {
        this.roomId = roomId;
    }
}
