package com.kwai.chat.sdk.signal;

import com.kwai.chat.kwailink.client.PacketReceiveListener;
import com.kwai.chat.kwailink.data.PacketData;

import java.util.List;

/**
 * Hands the packets the link receives to the manager's push handling, which delivers the commands
 * that signal listeners registered for.
 */
class ManagerPushPacketListener implements PacketReceiveListener {

    final KwaiSignalManager manager;

    ManagerPushPacketListener(KwaiSignalManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPacketsReceived(List<PacketData> packets) {
        manager.handlePushPackets(packets);
    }
}
