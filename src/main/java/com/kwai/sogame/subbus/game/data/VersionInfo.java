/*
 * Holds a version string that Gson reads from the JSON key version.
 */
package com.kwai.sogame.subbus.game.data;

import com.google.gson.annotations.SerializedName;

public class VersionInfo {
    @SerializedName("version")
    public String version; // 版本号
}
