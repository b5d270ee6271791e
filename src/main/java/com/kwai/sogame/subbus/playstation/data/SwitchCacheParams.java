/*
 * Extends the ChatRoomParams game and chat room ids with three flags: on, fixed at construction,
 * and needCache and hasPermission, set later through setters. All three are written to JSON and
 * can be read back through their getters.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class SwitchCacheParams extends ChatRoomParams {

    @SerializedName("on")
    private boolean on;

    @SerializedName("needCache")
    private boolean needCache;

    public SwitchCacheParams(boolean on) {
        this.on = on;
    }

    public boolean isOn() {
        return on;
    }

    public void setNeedCache(boolean needCache) {
        this.needCache = needCache;
    }

    public boolean isNeedCache() {
        return needCache;
    }

    /**
     * Whether the game's process holds the record-audio permission when it sends the request.
     */
    @SerializedName("hasPermission")
    private boolean hasPermission;

    public void setHasPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    /**
     * Reads false until setHasPermission is called or Gson fills the hasPermission key.
     */
    public boolean hasPermission() {
        return hasPermission;
    }
}
