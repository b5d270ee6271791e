/*
 * Holds a gift message's id and can later be attached to the matching GiftInfo looked up
 * elsewhere. Only the id is serialized.
 */
package com.kwai.sogame.subbus.chat.data;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.gift.nano.ImGameGift;
import com.kwai.sogame.subbus.gift.data.GiftInfo;

/**
 * @desc 礼物
 */
public class GiftData implements MessageContent {
    private String giftId;
    private GiftInfo gift;

    public GiftData(ImGameGift.GiftMsgContent pb) {
        if (pb != null) {
            this.giftId = pb.giftId;
        }
    }

    public String getGiftId() {
        return giftId;
    }

    public GiftInfo getGift() {
        return gift;
    }

    public void setGift(GiftInfo gift) {
        // A gift is accepted only when its id equals the stored giftId; a null or mismatched gift
        // leaves the current value unchanged.
        if (gift != null && gift.id.equals(giftId)) {
            this.gift = gift;
        }
    }

    @Override
    public byte[] toBytes() {
        ImGameGift.GiftMsgContent msg = new ImGameGift.GiftMsgContent();
        msg.giftId = giftId;
        return MessageNano.toByteArray(msg);
    }
}
