/*
 * Holds public gameId and roomId strings, each serialized by Gson under its own name.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.google.gson.annotations.SerializedName;

/**
 * 游戏结算之后退到后台
 *
 */
public class PSGameWillLeaveEvent {
    @SerializedName(value = "gameId")
    public String gameId;
    @SerializedName(value = "roomId")
    public String roomId;

    /**
     * Each id is wrapped in single quotes, so a null id prints as gameId='null'.
     */
    @Override
    public String toString() {
        return "PSGameWillLeaveEvent{" +
                "gameId='" + gameId + '\'' +
                ", roomId='" + roomId + '\'' +
                '}';
    }

    public PSGameWillLeaveEvent(String gameId, String roomId) {
        this.gameId = gameId;
        this.roomId = roomId;
    }
}
