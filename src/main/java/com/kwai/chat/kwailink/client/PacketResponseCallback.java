package com.kwai.chat.kwailink.client;

import com.kwai.chat.kwailink.data.PacketData;

/**
 * Told the response packet of a request.
 */
public interface PacketResponseCallback {

    void onResponse(PacketData packetData);
}
