/*
 * Pairs a string key with a byte array. Both are stored and returned as given, so the array is
 * shared with the caller rather than copied.
 */
package com.kwai.sogame.subbus.playstation.event;

public class PSGameBinaryEvent {

    private String key;
    private byte[] data;

    public PSGameBinaryEvent(String key, byte[] data) {
        this.key = key;
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public byte[] getValue() {
        return data;
    }
}
