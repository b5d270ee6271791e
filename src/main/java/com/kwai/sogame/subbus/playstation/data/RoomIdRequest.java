/*
 * Holds a room id under the JSON key roomId, set only through the constructor.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class RoomIdRequest {

    @SerializedName("roomId")
    private String roomId;

    public RoomIdRequest(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }
}
