/*
 * Holds one room id, which Gson names roomId in JSON, set from the constructor's chat room id.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.google.gson.annotations.SerializedName;

public class RoomRequestEvent {
    @SerializedName("roomId")
    public String roomId;

    public RoomRequestEvent(String chatRoomId) {
        this.roomId = chatRoomId;
    }
}
