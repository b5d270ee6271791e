/*
 * Stores a key string and a byte array given at construction and exposes them through getters
 * only.
 */
package com.kwai.sogame.subbus.playstation.event;

public class KeyedBytesHolder {
    private String key;
    private byte[] bytes;

    public KeyedBytesHolder(String key, byte[] bytes) {
        this.key = key;
        this.bytes = bytes;
    }

    public String getKey() {
        return key;
    }

    /**
     * Hands back the same array the constructor received, so edits made through it show in this
     * holder.
     */
    public byte[] getBytes() {
        return bytes;
    }
}
