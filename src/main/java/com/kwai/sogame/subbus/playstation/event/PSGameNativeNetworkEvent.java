/*
 * Holds a command name and a raw byte payload, both set in the constructor and read back through
 * getters only.
 */
package com.kwai.sogame.subbus.playstation.event;

/**
 * 到H5的cp通信数据
 *
 */
public class PSGameNativeNetworkEvent {
    private String cmd;
    private byte[] payload;

    public PSGameNativeNetworkEvent(String cmd, byte[] payload) {
        this.cmd = cmd;
        this.payload = payload;
    }

    public String getCmd() {
        return cmd;
    }

    public byte[] getPayload() {
        return payload;
    }
}
