/*
 * Wraps one connection flag, set once in the constructor and written to JSON as isConnected.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class ConnectionParams {

    @SerializedName("isConnected")
    private boolean connected;

    public ConnectionParams(boolean connected) {
        this.connected = connected;
    }
}
