/*
 * Parses a chat's newly received gift IDs from a ChatNewGiftListResponse protobuf into toPlayList.
 */
package com.kwai.sogame.subbus.gift.data;

import com.kuaishou.im.game.gift.nano.ImGameGift;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * im.game.gift.ChatNewGiftListResponse
 * <p>
 * 功能描述： 聊天中新收到的礼物列表
 */
public class ChatNewGiftList implements IPBParse<ChatNewGiftList> {
    /**
     * Stays null unless a parsed response has at least one ID; Arrays.asList makes the list
     * fixed-size and backed by the protobuf array.
     */
    public List<String> toPlayList;


    @Override
    public ChatNewGiftList parsePb(Object... pbs) {
        if (pbs == null || pbs.length <= 0) {
            return null;
        }
        // Any other argument type leaves toPlayList as it was but still returns this, unlike a
        // null or empty argument list, which returns null.
        if (pbs[0] instanceof ImGameGift.ChatNewGiftListResponse) {
            ImGameGift.ChatNewGiftListResponse src = (ImGameGift.ChatNewGiftListResponse) pbs[0];
            if (src.giftId != null && src.giftId.length > 0) {
                toPlayList = Arrays.asList(src.giftId);
            }
        }
        return this;
    }

    @Override
    public ArrayList<ChatNewGiftList> parsePbArray(Object... pbs) {
        // Array parsing is not supported and yields null.
        return null;
    }
}
