/*
 * Pairs a string key with a byte array value. Neither is copied, so callers holding the array see
 * any changes made to it.
 */
package com.kwai.sogame.subbus.playstation.event;

public class PSGameBinaryPayloadEvent {

    private String key;
    private byte[] value;

    public PSGameBinaryPayloadEvent(String key, byte[] value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public byte[] getValue() {
        return value;
    }
}
