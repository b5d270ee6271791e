/*
 * Pairs a string key with a byte array, both set once in the constructor.
 */
package com.kwai.sogame.subbus.playstation.event;

public class KeyedBytesEvent {
    private String key;
    private byte[] bytes;

    public KeyedBytesEvent(String key, byte[] bytes) {
        this.key = key;
        this.bytes = bytes;
    }

    public String getKey() {
        return key;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller's edits change this event's bytes.
     */
    public byte[] getBytes() {
        return bytes;
    }
}
