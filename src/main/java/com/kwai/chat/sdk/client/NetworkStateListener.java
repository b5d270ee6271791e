/*
 * Base listener where subclasses must handle network availability changes and may also override
 * connection status changes.
 */
package com.kwai.chat.sdk.client;

public abstract class NetworkStateListener {
    public abstract void onNetworkChanged(boolean available);

    public void onStatusChanged(boolean connected) {
    }
}
