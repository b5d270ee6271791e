package com.kwai.chat.sdk.client;

/**
 * The payload is delivered as a String, while SignalListener receives raw bytes.
 */
public interface ReceiveCallback {
    /**
     * 接收到下行命令
     * @param packetId 包ID
     * @param command  下行命令
     * @param payload  下行报文
     */
    void onReceive(String packetId, String command, String payload);
}
