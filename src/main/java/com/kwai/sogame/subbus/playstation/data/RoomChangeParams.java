/*
 * Old and new room ids read from JSON; either stays null when its key is absent.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class RoomChangeParams {

    @SerializedName("oldRoomId")
    public String oldRoomId;

    @SerializedName("newRoomId")
    public String newRoomId;
}
