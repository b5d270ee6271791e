/*
 * Wraps a room id, serialised as roomId. It is fixed at construction and has no setter.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class ReadyParams {
    @SerializedName("roomId")
    private String roomId;

    public ReadyParams(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }
}
