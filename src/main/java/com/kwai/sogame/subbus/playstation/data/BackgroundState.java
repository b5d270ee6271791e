/*
 * Carries one background flag, mapped by Gson to the JSON key isBackground and fixed once the
 * constructor sets it.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class BackgroundState {

    @SerializedName("isBackground")
    private boolean isBackground;

    public BackgroundState(boolean isBackground) {
        this.isBackground = isBackground;
    }

    public boolean isBackground() {
        return isBackground;
    }
}
