/*
 * Passes every received packet batch, unchanged, to the PacketDataDispatcher singleton. The stored
 * manager is not used here.
 */
package com.kwai.sogame.combus.kwailink;

import com.kwai.chat.kwailink.client.PacketReceiveListener;
import com.kwai.chat.kwailink.data.PacketData;

import java.util.List;

class KwaiLinkPacketListener implements PacketReceiveListener {

    final KwaiLinkClientManager manager;

    KwaiLinkPacketListener(KwaiLinkClientManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(List<PacketData> dataList) {
        PacketDataDispatcher.getInstance().dispatchPacketData(dataList);
    }

}
