/*
 * Gson payload naming the room to enter, serialized under "roomId".
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

/**
 * Description：进入房间
 */

public class JoinRoomParams {
    public JoinRoomParams(String rid) {
        roomId = rid;
    }

    @SerializedName("roomId")
    private String roomId;
}
