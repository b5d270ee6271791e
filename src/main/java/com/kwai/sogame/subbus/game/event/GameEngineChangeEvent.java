/*
 * Announces a game engine change as an int engine type plus a path. The @SerializedName
 * annotations fix the Gson keys to the current field names, so renaming a field does not change
 * its JSON key.
 */
package com.kwai.sogame.subbus.game.event;

import com.google.gson.annotations.SerializedName;

public class GameEngineChangeEvent {
    
    @SerializedName("mEngineType")
    public int mEngineType;
    
    @SerializedName("mEnginePath")
    public String mEnginePath;

    public GameEngineChangeEvent(int mEngineType, String mEnginePath) {
        this.mEngineType = mEngineType;
        this.mEnginePath = mEnginePath;
    }

}
