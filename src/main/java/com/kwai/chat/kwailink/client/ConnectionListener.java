/*
 * Callback notified once a connection has been established.
 */
package com.kwai.chat.kwailink.client;

public interface ConnectionListener {
    void onConnected();
}
