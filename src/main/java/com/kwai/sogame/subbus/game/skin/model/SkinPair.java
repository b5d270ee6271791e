/*
 * Mutable holder that pairs a string key with an int count through public fields.
 */
package com.kwai.sogame.subbus.game.skin.model;

public class SkinPair {

    public String key;
    public int count;

    public SkinPair(String key, int count) {
        this.key = key;
        this.count = count;
    }
}
