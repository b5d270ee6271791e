/*
 * Carries the game id, an int type and a long duration for a forced quit. All three are fixed at
 * construction and only read afterwards, and no unit is stated for duration.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class QuitGameForceParams {

    @SerializedName("gameId")
    private String gameId;

    @SerializedName("type")
    private int type;

    @SerializedName("duration")
    private long duration;

    public QuitGameForceParams(String gameId, int type, long duration) {
        this.gameId = gameId;
        this.type = type;
        this.duration = duration;
    }

    public String getGameId() {
        return gameId;
    }

    public int getType() {
        return type;
    }

    public long getDuration() {
        return duration;
    }
}
