/*
 * Names a scene by type and scene id for JSON. The constructor leaves gameId null until setGameId
 * fills it.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class GameSceneConfig {

    @SerializedName("gameId")
    public String gameId;

    @SerializedName("type")
    public int type;

    @SerializedName("sceneId")
    public String sceneId;

    public GameSceneConfig(int type, String sceneId) {
        this.type = type;
        this.sceneId = sceneId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
