/*
 * Reports a room id change as a pair of old and new ids, set in the constructor but kept as
 * public, mutable fields.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class UpdateRoomIdParams {

    @SerializedName("oldRoomId")
    public String oldRoomId;

    @SerializedName("newRoomId")
    public String newRoomId;

    public UpdateRoomIdParams(String oldRoomId, String newRoomId) {
        this.oldRoomId = oldRoomId;
        this.newRoomId = newRoomId;
    }
}
