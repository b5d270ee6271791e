package com.kwai.chat.kwailink.client;

import com.kwai.chat.kwailink.data.PacketData;

/**
 * Told the response of a sent packet; an implementation overrides one of the two names.
 */
public interface SendPacketCallback {

    default void onResponse(PacketData packetData) {
        onPacketReceived(packetData);
    }

    default void onPacketReceived(PacketData packetData) {
    }
}
