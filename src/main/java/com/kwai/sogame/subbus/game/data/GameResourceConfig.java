/*
 * Gson target for a resource config, where the JSON key minSDKVersion is stored in
 * minEngineVersion.
 */
package com.kwai.sogame.subbus.game.data;

import com.google.gson.annotations.SerializedName;

public class GameResourceConfig {
    @SerializedName("version")
    public String version;
    @SerializedName("minSDKVersion")
    public String minEngineVersion;
}
