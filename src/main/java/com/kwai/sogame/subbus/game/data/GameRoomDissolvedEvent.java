/*
 * Event carrying the game id, room id and tip text of a dissolved room; its fields are set only in
 * the constructor and have no setters. @Keep stops shrinking tools from removing or renaming the
 * class, and the @SerializedName keys fix the JSON names Gson uses.
 */
package com.kwai.sogame.subbus.game.data;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class GameRoomDissolvedEvent {

    @SerializedName("gameId")
    private String gameId;

    @SerializedName("roomId")
    private String roomId;

    @SerializedName("tips")
    private String tips;

    public GameRoomDissolvedEvent(String gameId, String roomId, String tips) {
        this.gameId = gameId;
        this.roomId = roomId;
        this.tips = tips;
    }

    public String getGameId() {
        return gameId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getTips() {
        return tips;
    }
}
