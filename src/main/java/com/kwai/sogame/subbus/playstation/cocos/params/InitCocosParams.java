/*
 * Carries the startup settings for the Cocos game engine as a Gson-serialized object. Values are
 * fixed at construction and read back only through serialization or the debug string.
 */
package com.kwai.sogame.subbus.playstation.cocos.params;

import com.google.gson.annotations.SerializedName;

/**
 * Description： 游戏的一些配置信息
 */

public class InitCocosParams {
    /**
     * Public, unlike the other fields, yet still serialized under the key "isJS".
     */
    @SerializedName("isJS")
    public boolean js;
    @SerializedName("path")
    private String path;
    @SerializedName("isDebug")
    private boolean debug;
    @SerializedName("isLowLogLevel")
    private boolean lowLogLevel;
    @SerializedName("isStaging")
    private boolean staging;

    /**
     * Takes js last even though it is the first field declared, so callers must pass it in that
     * order.
     */
    public InitCocosParams(String path, boolean debug, boolean lowLogLevel, boolean staging, boolean js) {
        this.path = path;
        this.debug = debug;
        this.lowLogLevel = lowLogLevel;
        this.staging = staging;
        this.js = js;
    }

    @Override
    public String toString() {
        return "InitCocosParams{" +
                "path='" + path + '\'' +
                ", isDebug=" + debug +
                ", isLowLogLevel=" + lowLogLevel +
                ", isStaging=" + staging +
                '}';
    }
}
