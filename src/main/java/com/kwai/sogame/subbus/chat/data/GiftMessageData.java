/*
 * Carries a gift message's giftId from the protobuf content. The matching Gift object is attached
 * later through setGift. toByte encodes only the giftId into a new GiftMsgContent.
 */
package com.kwai.sogame.subbus.chat.data;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.gift.nano.ImGameGift;
import com.kwai.sogame.subbus.gift.data.Gift;

/**
 * 礼物消息
 *
 */
public class GiftMessageData implements IMessageContentData {

    private String giftId;
    private Gift gift;

    public GiftMessageData(ImGameGift.GiftMsgContent msg) {
        if (null != msg) {
            giftId = msg.giftId;
        }
    }

    public String getGiftId() {
        return giftId;
    }

    public Gift getGift() {
        return gift;
    }

    public void setGift(Gift gift) {
        // Only a gift whose giftId equals the stored id is accepted; a null or mismatched gift is
        // ignored and the previous value is kept.
        if (null != gift && gift.giftId.equals(giftId)) {
            this.gift = gift;
        }
    }

    @Override
    public byte[] toByte() {
        ImGameGift.GiftMsgContent msg = new ImGameGift.GiftMsgContent();
        msg.giftId = giftId;
        return MessageNano.toByteArray(msg);
    }

}
