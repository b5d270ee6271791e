/*
 * Names a scene by integer type and string id, both set in the constructor; gameId stays null
 * until setGameId is called, and all three go to JSON.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class SceneParams {

    @SerializedName("type")
    public int type;

    @SerializedName("sceneId")
    public String sceneId;

    @SerializedName("gameId")
    public String gameId;

    public SceneParams(int type, String sceneId) {
        this.type = type;
        this.sceneId = sceneId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
