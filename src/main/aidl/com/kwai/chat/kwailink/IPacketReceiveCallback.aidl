// Packets the server pushes, handed from the service to the client (ClientPacketCallback).
package com.kwai.chat.kwailink;

import com.kwai.chat.kwailink.data.PacketData;

interface IPacketReceiveCallback {
    void onReceive(in List<PacketData> packetDataList);
}
