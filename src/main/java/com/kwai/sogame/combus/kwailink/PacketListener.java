/*
 * Declares a packet filter, accepts, paired with a handler, onPacket.
 */
package com.kwai.sogame.combus.kwailink;

import com.kwai.chat.kwailink.data.PacketData;

public interface PacketListener {
    boolean accepts(PacketData packetData);

    void onPacket(PacketData packetData);
}
