/*
 * Holds a command name and byte data fixed at construction. It has the same shape as
 * PSGameNativeNetworkEvent, but the array is named data.
 */
package com.kwai.sogame.subbus.playstation.event;

/**
 * H5到native的通信数据
 *
 */
public class PSGameSendPacketEvent {
    private String cmd;
    private byte[] data;

    public PSGameSendPacketEvent(String cmd, byte[] data) {
        this.cmd = cmd;
        this.data = data;
    }

    public String getCmd() {
        return cmd;
    }

    public byte[] getData() {
        return data;
    }
}
