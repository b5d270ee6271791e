/*
 * Adds a string user id, serialized as userId, to ChatRoomParams; it is set only through the
 * constructor and read back by getUserId.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class UserIdParams2 extends ChatRoomParams {

    @SerializedName("userId")
    private String userId;

    public UserIdParams2(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
