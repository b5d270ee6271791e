/*
 * Holds a game id under the JSON key gameId, left null until setGameId is called; SwitchStatus and
 * SwitchWithCache inherit it.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class GameIdRequest {
    @SerializedName("gameId")
    private String gameId;

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameId() {
        return gameId;
    }
}
