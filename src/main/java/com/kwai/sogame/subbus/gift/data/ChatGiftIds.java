/*
 * Turns a chat new-gift-list protobuf response into a plain list of gift ids; parsePb forwards to
 * parseResponse, which fills giftIds in place and returns this same object.
 */
package com.kwai.sogame.subbus.gift.data;

import com.kuaishou.im.game.gift.nano.ImGameGift;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 聊天中包含新礼物的 ids
 */
public class ChatGiftIds implements PbParser {
    public List<String> giftIds;

    @Override
    public Object parsePb(Object[] params) {
        return parseResponse(params);
    }

    /**
     * Returns null only when no params are given; a first param of another type still returns
     * this, with giftIds left as it was before the call.
     */
    public ChatGiftIds parseResponse(Object... params) {
        if (params != null && params.length > 0) {
            if (params[0] instanceof ImGameGift.ChatNewGiftListResponse) {
                ImGameGift.ChatNewGiftListResponse response = (ImGameGift.ChatNewGiftListResponse) params[0];
                if (response.giftId != null && response.giftId.length > 0) {
                    giftIds = Arrays.asList(response.giftId);
                }
            }
            return this;
        }
        return null;
    }

    @Override
    public ArrayList<ChatGiftIds> parsePbArray(Object... params) {
        return null;
    }
}
