/*
 * Carries one foreground flag, mapped by Gson to the JSON key isForeground and fixed once the
 * constructor sets it.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class ForegroundState {

    @SerializedName("isForeground")
    private boolean isForeground;

    public ForegroundState(boolean isForeground) {
        this.isForeground = isForeground;
    }

    public boolean isForeground() {
        return isForeground;
    }
}
