/*
 * Carries engine start-up settings: a path plus five flags, each written by Gson under the key in
 * its annotation, so debug goes out as isDebug. Values are fixed in the constructor, and with no
 * getters or setters the object is read only through its JSON form or toString.
 */
package com.kwai.sogame.subbus.playstation.cocos.init;

import com.google.gson.annotations.SerializedName;

public class InitCocosParams {
    @SerializedName("path")
    private String path;
    @SerializedName("isDebug")
    private boolean debug;
    @SerializedName("isLowLogLevel")
    private boolean lowLogLevel;
    @SerializedName("isStaging")
    private boolean staging;
    @SerializedName("isJS")
    private boolean js;
    @SerializedName("isCreator")
    private boolean creator;

    public InitCocosParams(String path, boolean debug, boolean lowLogLevel, boolean staging, boolean js, boolean creator) {
        this.path = path;
        this.debug = debug;
        this.lowLogLevel = lowLogLevel;
        this.staging = staging;
        this.js = js;
        this.creator = creator;
    }

    @Override
    public String toString() {
        // The text shows path, isDebug, isLowLogLevel and isStaging; js and creator are written to
        // JSON but left out of this string.
        return "InitCocosParams{" +
                "path='" + path + '\'' +
                ", isDebug=" + debug +
                ", isLowLogLevel=" + lowLogLevel +
                ", isStaging=" + staging +
                '}';
    }
}
