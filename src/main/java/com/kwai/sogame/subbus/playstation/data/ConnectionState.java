/*
 * Carries one connection flag, mapped by Gson to the JSON key isConnected and fixed once the
 * constructor sets it.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class ConnectionState {
    @SerializedName("isConnected")
    private boolean isConnected;

    public ConnectionState(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public boolean isConnected() {
        return isConnected;
    }
}
