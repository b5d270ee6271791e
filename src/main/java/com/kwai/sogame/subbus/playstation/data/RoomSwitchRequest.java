/*
 * Carries an old and a new room id side by side for JSON. The constructor accepts null for either
 * value without a check.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class RoomSwitchRequest {

    @SerializedName("oldRoomId")
    public String oldRoomId;

    @SerializedName("newRoomId")
    public String newRoomId;

    public RoomSwitchRequest(String oldRoomId, String newRoomId) {
        this.oldRoomId = oldRoomId;
        this.newRoomId = newRoomId;
    }
}
