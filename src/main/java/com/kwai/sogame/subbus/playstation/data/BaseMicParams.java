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
}
