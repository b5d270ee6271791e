/*
 * Forwards each batch of packets received by the link client to the shared PacketDataDispatcher,
 * which passes them to its handlers.
 */
package com.kwai.sogame.combus.kwailink;

import com.kwai.chat.kwailink.client.PacketReceiveListener;
import com.kwai.chat.kwailink.data.PacketData;

import java.util.List;

class PacketDispatchListener implements PacketReceiveListener {
    final KwaiLinkClientManager manager;

    PacketDispatchListener(KwaiLinkClientManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPacketsReceived(List<PacketData> pdList) {
        PacketDataDispatcher.getInstance().dispatchPackets(pdList);
    }
}
