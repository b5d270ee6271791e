/*
 * Holds a room id under the JSON key roomId. The no-argument constructor leaves it null until
 * deserialization fills it.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class RoomInfoRequest {

    @SerializedName("roomId")
    private String roomId;

    public RoomInfoRequest() {
    }

    public RoomInfoRequest(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }
}
