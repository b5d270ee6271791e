/*
 * Gson payload that reports a single connection state flag under "isConnected".
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class ConnectedParams {
    public ConnectedParams(boolean isConnected) {
        this.isConnected = isConnected;
    }

    @SerializedName("isConnected")
    private boolean isConnected;
}
