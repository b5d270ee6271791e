/*
 * Holds the parameters for starting an ad. The constructor sets type and sceneId, but gameId stays
 * null until setGameId is called, so callers set it separately before serializing.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class StartPlayAdParam {
    @SerializedName("type")
    public int type;
    @SerializedName("sceneId")
    public String sceneId;
    @SerializedName("gameId")
    public String gameId;

    public StartPlayAdParam(int type, String sceneId) {
        this.type = type;
        this.sceneId = sceneId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
