/*
 * Pairs an engine type code with an engine path, and Gson reads and writes them under the JSON
 * names "mEngineType" and "mEnginePath".
 */
package com.kwai.sogame.subbus.game.event;

import com.google.gson.annotations.SerializedName;

public class GameEngineConfig {
    @SerializedName("mEngineType")
    public int engineType;

    @SerializedName("mEnginePath")
    public String enginePath;

    public GameEngineConfig(int engineType, String enginePath) {
        this.engineType = engineType;
        this.enginePath = enginePath;
    }
}
