package com.kwai.chat.sdk.signal;

import com.kwai.chat.kwailink.client.PacketReceiveListener;
import com.kwai.chat.kwailink.data.PacketData;

import java.util.List;

/**
 * Hands the packets the link receives to the manager, which passes them on per topic.
 */
class ManagerPacketListener implements PacketReceiveListener {

    final KwaiSignalManager manager;

    ManagerPacketListener(KwaiSignalManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPacketsReceived(List<PacketData> packets) {
        manager.onReceivePackets(packets);
    }
}
