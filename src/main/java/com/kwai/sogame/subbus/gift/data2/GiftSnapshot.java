/*
 * Pairs a room id with a gift map keyed by string. The map reference is stored as given, not
 * copied, so changes through either reference are shared.
 */
package com.kwai.sogame.subbus.gift.data2;

import com.kwai.sogame.subbus.gift.data.GiftInfo;

import java.util.HashMap;

public class GiftSnapshot {

    public HashMap<String, GiftInfo> gifts;
    public String roomId;
    public GiftSnapshot(HashMap<String, GiftInfo> gifts, String roomId) {
        this.gifts = gifts;
        this.roomId = roomId;
    }

}
