/*
 * Requests the friend list for one room, whose id is a public field serialized as roomId.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.google.gson.annotations.SerializedName;

/**
 * 获取好友列表
 */
public class PSGameGetFriendListEvent {
    @SerializedName("roomId")
    public String roomId;

    public PSGameGetFriendListEvent(String roomId) {
        this.roomId = roomId;
    }
}
