package com.igexin.sdk.message;

import java.io.Serializable;

/** Stand-in for the GeTui push SDK's transmitted (pass-through) message: its payload bytes. */
public class GTTransmitMessage implements Serializable {

    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
