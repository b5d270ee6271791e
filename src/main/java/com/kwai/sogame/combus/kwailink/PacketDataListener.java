package com.kwai.sogame.combus.kwailink;

import com.kwai.chat.kwailink.data.PacketData;

/**
 * 包监听
 */
public interface PacketDataListener extends PacketDataHandler {

    /**
     * 接受此包
     *
     * @return true 是
     */
    boolean accepts(PacketData packetData);

    /**
     * 包
     */
    void onPacket(PacketData packetData);

}
