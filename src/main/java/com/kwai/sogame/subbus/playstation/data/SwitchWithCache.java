/*
 * Adds an on flag and a needCache flag to the game id inherited from GameIdRequest. The
 * constructor sets only on, so needCache stays false until setNeedCache is called.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class SwitchWithCache extends GameIdRequest{
    @SerializedName("on")
    private boolean on;
    @SerializedName("needCache")
    private boolean needCache;

    public SwitchWithCache(boolean isOn) {
        this.on = isOn;
    }

    public boolean isOn() {
        return on;
    }

    public void setNeedCache(boolean needClearCache) {
        this.needCache = needClearCache;
    }

    public boolean isNeedCache() {
        return needCache;
    }
}
