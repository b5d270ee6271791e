/*
 * Event pairing a HashMap of Gift values keyed by string with a uniqueKey string, both public and
 * set by the constructor.
 */
package com.kwai.sogame.subbus.gift.event;

import com.kwai.sogame.subbus.gift.data.Gift;

import java.util.HashMap;

public class GiftAsyncRequireCompleteEvent {
    public HashMap<String, Gift> map;
    public String uniqueKey;

    public GiftAsyncRequireCompleteEvent(HashMap<String, Gift> map, String uniqueKey) {
        this.map = map;
        this.uniqueKey = uniqueKey;
    }
}
