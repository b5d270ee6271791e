package com.kwai.chat.sdk.client;

/**
 * Told of a signal the server sends to this client: its sub-command, extra text and upload info.
 */
public interface KwaiSignalListener {
    void onSignalReceived(String subCmd, String extra, String uploadInfo);
}
