/*
 * Wraps one flag, fixed in the constructor and sent as isForeground; BackgroundParams reads its
 * own isBackground key instead.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class ForegroundParams {
    @SerializedName("isForeground")
    private boolean foreground;

    public ForegroundParams(boolean foreground) {
        this.foreground = foreground;
    }
}
