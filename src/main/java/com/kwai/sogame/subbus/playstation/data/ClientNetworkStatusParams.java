/*
 * Wraps one flag, serialised as isConnected, that says whether the client has a network
 * connection. It is set only through the constructor.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class ClientNetworkStatusParams {
    @SerializedName("isConnected")
    private boolean isConnected;

    public ClientNetworkStatusParams(boolean is) {
        isConnected = is;
    }

    public boolean isConnected() {
        return isConnected;
    }
}
