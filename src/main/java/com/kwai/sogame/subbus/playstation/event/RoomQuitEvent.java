/*
 * Stores a chat room id in a public field that Gson maps to the key roomId.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.google.gson.annotations.SerializedName;

public class RoomQuitEvent {
    @SerializedName("roomId")
    public String roomId;

    public RoomQuitEvent(String chatRoomId) {
        this.roomId = chatRoomId;
    }
}
