/*
 * Lets dispatchers send through the manager: KwaiSignalManager.init passes an instance to
 * KwaiSignalDispatcher.init, and each PacketSender method forwards to a manager send on its link
 * client.
 */
package com.kwai.chat.sdk.signal;

import com.kwai.chat.kwailink.client.SendPacketListener;
import com.kwai.chat.kwailink.data.PacketData;

class PacketSenderAdapter implements KwaiSignalDispatcher.PacketSender {

    final KwaiSignalManager manager;

    PacketSenderAdapter(KwaiSignalManager manager) {
        this.manager = manager;
    }

    @Override
    public PacketData sendSync2(PacketData packetData, int timeoutMs) {
        return manager.sendSync(packetData, timeoutMs);
    }

    @Override
    public void sendAsync2(PacketData packetData, int timeoutMs, SendPacketListener callback) {
        manager.sendAsyncRetry(packetData, timeoutMs, callback);
    }

    /**
     * The dispatcher's force flag arrives here as highPriority.
     */
    @Override
    public void sendOneWay(PacketData packetData, boolean highPriority) {
        manager.sendOneWay(packetData, highPriority);
    }


}
