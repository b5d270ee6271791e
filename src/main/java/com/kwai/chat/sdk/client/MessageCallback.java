/*
 * Callbacks for the long connection being established, failing with a code and reason, or becoming
 * unavailable.
 */
package com.kwai.chat.sdk.client;

public interface MessageCallback {
    /**
     * 长链接建立成功
     */
    void onConnected();

    void onError(int errorCode, String reason);

    /**
     * 长链接不可用
     */
    void onDisconnected();
}
