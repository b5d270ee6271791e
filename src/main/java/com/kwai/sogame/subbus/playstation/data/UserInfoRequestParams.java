/*
 * Asks for one user's info within a room at a given level; the constructor fixes all three values.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class UserInfoRequestParams {
    //用户id
    @SerializedName("userId")
    private String userId;
    //房间id
    @SerializedName("roomId")
    private String roomId;
    //等级
    @SerializedName("level")
    private int level;

    /**
     * Takes roomId first and userId second, the reverse of the field order, so two swapped string
     * arguments still compile but carry the wrong ids.
     */
    public UserInfoRequestParams(String roomId, String userId, int level) {
        this.roomId = roomId;
        this.userId = userId;
        this.level = level;
    }

    public String getUserId() {
        return userId;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getLevel() {
        return level;
    }
}
