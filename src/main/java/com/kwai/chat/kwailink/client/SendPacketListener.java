package com.kwai.chat.kwailink.client;

import com.kwai.chat.kwailink.data.PacketData;

/**
 * Told the response of a sent packet, or why it failed.
 */
public interface SendPacketListener {

    void onResponse(PacketData packetData);

    void onFailed(int errorCode, String errorMsg);
}
