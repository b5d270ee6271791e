/*
 * Mutable holder that pairs a name with an integer count through public fields.
 */
package com.kwai.sogame.subbus.gift.data2;

public class GiftCountData {

    public String name;
    public int count;

    public GiftCountData(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
