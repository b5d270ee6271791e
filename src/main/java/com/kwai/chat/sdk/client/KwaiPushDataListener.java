package com.kwai.chat.sdk.client;

/**
 * Takes the pushed commands it accepts: isAcceptCmd is asked first, handlePush then gets the
 * command and its body.
 */
public interface KwaiPushDataListener {

    boolean isAcceptCmd(String cmd);

    void handlePush(String cmd, byte[] body);
}
