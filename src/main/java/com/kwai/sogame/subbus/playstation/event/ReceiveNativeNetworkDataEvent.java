/*
 * Holds a command, a sequence string and a byte payload, all set once in the constructor and read
 * through getters. Gson maps them to "cmd", "seq" and "payload".
 */
package com.kwai.sogame.subbus.playstation.event;

import com.google.gson.annotations.SerializedName;

public class ReceiveNativeNetworkDataEvent {
    @SerializedName(value = "cmd")
    private String cmd;
    @SerializedName(value = "seq")
    private String seq;
    /**
     * 透传数据
     */
    @SerializedName(value = "payload")
    private byte[] payload;

    /**
     * Stores the payload array reference as passed, so later writes to that array show through
     * getPayload.
     */
    public ReceiveNativeNetworkDataEvent(String cmd, String seq, byte[] payload) {
        this.cmd = cmd;
        this.seq = seq;
        this.payload = payload;
    }

    public String getCmd() {
        return cmd;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getSeq() {
        return seq;
    }
}
