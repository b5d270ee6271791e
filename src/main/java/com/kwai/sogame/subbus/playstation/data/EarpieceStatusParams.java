/*
 * Reports whether the earpiece is on, and inherits the game id, entry time and permission flag
 * from BaseMicParams. needCache is set separately after construction and stays false until then.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class EarpieceStatusParams extends BaseMicParams {
    @SerializedName("needCache")
    private boolean needCache;
    @SerializedName("on")
    private boolean on;

    public EarpieceStatusParams(boolean on) {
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
}
