/*
 * Parses a gift-list protobuf response into a version string, an update flag and GiftInfo entries
 * built with GiftInfo.fromProto.
 */
package com.kwai.sogame.subbus.gift.data;

import com.kuaishou.im.game.gift.nano.ImGameGift;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

public class GiftListData implements PbParser {

    public String version;
    public boolean hasUpdate;
    public List<GiftInfo> gifts;

    @Override
    public Object parsePb(Object[] params) {
        return parseResponse(params);
    }

    @Override
    public ArrayList<GiftListData> parsePbArray(Object... params) {
        return null;
    }

    /**
     * Returns null only when no params are given; any first param still returns this, but version
     * and hasUpdate are set only for a list response.
     */
    public GiftListData parseResponse(Object... params) {
        if (params != null && params.length > 0) {
            if (params[0] instanceof ImGameGift.GetGiftListResponse) {
                ImGameGift.GetGiftListResponse response = (ImGameGift.GetGiftListResponse) params[0];
                version = response.version;
                hasUpdate = response.hasUpdate;
                // gifts stays null when the response has no gifts; a null array entry still adds a
                // GiftInfo with default fields, because fromProto returns an empty object for
                // null.
                if (response.gift != null && response.gift.length > 0) {
                    gifts = new ArrayList<>(response.gift.length);
                    for (int i = 0; i < response.gift.length; i++) {
                        gifts.add(GiftInfo.fromProto(response.gift[i]));
                    }
                }
            }

            return this;
        }

        return null;
    }
}
