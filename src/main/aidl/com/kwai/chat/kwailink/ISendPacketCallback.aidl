// The outcome of one sent packet (ClientSendPacketCallback).
package com.kwai.chat.kwailink;

import com.kwai.chat.kwailink.data.PacketData;

interface ISendPacketCallback {
    void onResponse(in PacketData packetData);
    void onFailed(int errorCode, String errorInfo);
}
