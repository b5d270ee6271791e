package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

/**
 * Parent of the mic and earpiece params. gameId stays null until setGameId is called.
 */
public class BaseMicParams {
    @SerializedName("gameId")
    private String gameId;

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameId() {
        return gameId;
    }

    /**
     * When the game entered the room, and whether the app holds the record-audio permission;
     * both travel to the main process with the request.
     */
    @SerializedName("entryTime")
    private String entryTime;

    @SerializedName("hasPermission")
    private boolean hasPermission;

    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public void setHasPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    public boolean hasPermission() {
        return hasPermission;
    }
}
