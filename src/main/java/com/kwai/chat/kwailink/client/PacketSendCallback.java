/*
 * Callback reporting a send's result packet, or an error code with a message.
 */
package com.kwai.chat.kwailink.client;

import com.kwai.chat.kwailink.data.PacketData;

public interface PacketSendCallback {
    void onSendResult(PacketData packetData);

    void onSendError(int errorCode, String errorMsg);
}
