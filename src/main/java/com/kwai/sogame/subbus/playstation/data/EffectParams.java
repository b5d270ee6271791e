/*
 * Wraps one flag, serialised as isBackground, for an effect request. It is fixed at construction
 * and read through isBackground().
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class EffectParams {
    @SerializedName("isBackground")
    private boolean isBackground;

    public EffectParams(boolean isBackground) {
        this.isBackground = isBackground;
    }

    public boolean isBackground() {
        return isBackground;
    }
}
