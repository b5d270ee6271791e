/*
 * Event flattening an ImGameGift.GiftChatPush into plain public fields: the gift and record ids,
 * the chat room id, and the giver's and receiver's uids.
 */
package com.kwai.sogame.subbus.gift.event;

import android.support.annotation.NonNull;

import com.kuaishou.im.game.gift.nano.ImGameGift;

public class GiftChatPushEvent {
    public String giftId;
    public String giftRecordId;
    public long giver;
    public long receiver;
    public String chatRoomId;

    /**
     * The constructor reads push.giver.uid and push.receiver.uid directly, so a push whose giver
     * or receiver is null throws NullPointerException.
     */
    public GiftChatPushEvent(@NonNull ImGameGift.GiftChatPush push) {
        this.giftId = push.giftId;
        this.giftRecordId = push.giftRecordId;
        this.giver = push.giver.uid;
        this.receiver = push.receiver.uid;
        this.chatRoomId = push.chatRoomId;
    }
}
