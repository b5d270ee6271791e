/*
 * Hands each received packet batch, unchanged, to the PacketDataDispatcher singleton and does no
 * filtering of its own.
 */
package com.kwai.sogame.combus.kwailink;

import com.kwai.chat.kwailink.client.LinkPacketListener;
import com.kwai.chat.kwailink.data.PacketData;

import java.util.List;

class PacketReceiveListener implements LinkPacketListener {

    final KwaiLinkClientManager manager;

    PacketReceiveListener(KwaiLinkClientManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(List<PacketData> packetDataList) {
        PacketDataDispatcher.getInstance().dispatchPackets(packetDataList);
    }
}
