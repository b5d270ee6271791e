/*
 * Adds a room id, serialized as roomId, to the fields inherited from ChatRoomParams; it is set
 * once through the constructor and has no getter.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class RoomIdParams extends ChatRoomParams {

    @SerializedName("roomId")
    private String roomId;

    public RoomIdParams(String roomId) {
        this.roomId = roomId;
    }

}
