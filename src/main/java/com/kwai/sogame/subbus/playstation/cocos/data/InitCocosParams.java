/*
 * Carries the settings for starting a Cocos game, serialised by Gson under the keys given in
 * @SerializedName. Every field is set once through the constructor, and the class has no getters
 * or setters.
 */
package com.kwai.sogame.subbus.playstation.cocos.data;

import com.google.gson.annotations.SerializedName;

public class InitCocosParams {
    @SerializedName("path")
    private String path;
    @SerializedName("isDebug")
    private boolean isDebug;
    @SerializedName("isLowLogLevel")
    private boolean isLowLogLevel;
    @SerializedName("isStaging")
    private boolean isStaging;
    @SerializedName("isJS")
    private boolean isJS;
    @SerializedName("isCreator")
    private boolean isCreator;

    /**
     * Arguments map in order to path, isDebug, isLowLogLevel, isStaging, isJS and isCreator.
     */
    public InitCocosParams(String p, boolean debug, boolean isLog, boolean isStage, boolean js, boolean isCreate) {
        path = p;
        isDebug = debug;
        isLowLogLevel = isLog;
        isStaging = isStage;
        isJS = js;
        isCreator = isCreate;
    }

    @Override
    public String toString() {
        // Only the first four fields appear here; isJS and isCreator are left out of the text.
        return "InitCocosParams{" +
                "path='" + path + '\'' +
                ", isDebug=" + isDebug +
                ", isLowLogLevel=" + isLowLogLevel +
                ", isStaging=" + isStaging +
                '}';
    }
}
