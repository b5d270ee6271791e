/*
 * Wraps one flag, serialised as isForeground, that says whether the client is in the foreground.
 * It is set only through the constructor.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class ClientForegroundStatusParams {
    @SerializedName("isForeground")
    private boolean isForeground;

    public ClientForegroundStatusParams(boolean is) {
        isForeground = is;
    }

    public boolean isForeground() {
        return isForeground;
    }
}
