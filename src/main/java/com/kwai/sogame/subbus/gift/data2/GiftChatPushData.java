/*
 * Copies the ids from a gift chat push message into plain fields. The giver and receiver are
 * dereferenced directly, so a push missing either one throws NullPointerException during
 * construction.
 */
package com.kwai.sogame.subbus.gift.data2;

import android.support.annotation.NonNull;

import com.kuaishou.im.game.gift.nano.ImGameGift;

public class GiftChatPushData {

    public String giftId;//礼物ID
    public String giftRecordId;//礼物记录 ID
    public long giverUid;//发送者的 uid
    public long receiverUid;//接收者的 uid
    public String chatRoomId;//礼物来源的会话 id

    public GiftChatPushData(@NonNull ImGameGift.GiftChatPush push) {
        this.giftId = push.giftId;
        this.giftRecordId = push.giftRecordId;
        this.giverUid = push.giver.uid;
        this.receiverUid = push.receiver.uid;
        this.chatRoomId = push.chatRoomId;
    }
}
