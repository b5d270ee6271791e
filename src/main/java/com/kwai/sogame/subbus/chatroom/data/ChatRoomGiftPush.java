/*
 * Parses a chat room gift push into a gift id, room id, giver and receiver uids, order id and
 * quantity. It then carries the gift details and sender profile that callers attach later through
 * setters. The parsed fields cannot change after construction, while gift, profile, profileCore
 * and hidden stay null or false until set. isDisplayable needs the gift to be attached first.
 */
package com.kwai.sogame.subbus.chatroom.data;

import com.kuaishou.im.game.gift.nano.ImGameGift;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.payment.gift.enums.GiftTypeEnum;

import app.core.GiftInfo;

public class ChatRoomGiftPush {
    private GiftInfo gift;
    private UserProfile profile;
    private ProfileCore profileCore;
    private boolean hidden;

    private String giftId;
    private String chatRoomId;
    private long giverUid;
    private long receiverUid;
    private String orderId;
    private int quantity;

    public ChatRoomGiftPush(ImGameGift.GiftMultiChatRoomPush pb) {
        if (pb != null) {
            giftId = pb.giftId;
            chatRoomId = pb.chatRoomId;
            // A missing giver or receiver leaves its uid at 0, and a null pb leaves every field at
            // its default.
            if (pb.giver != null) {
                giverUid = pb.giver.uid;
            }
            if (pb.receiver != null) {
                receiverUid = pb.receiver.uid;
            }
            orderId = pb.orderId;
            quantity = pb.quantity;
        }
    }

    public void setGift(GiftInfo gift) {
        this.gift = gift;
    }

    public GiftInfo getGift() {
        return gift;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }

    public UserProfile getProfile() {
        return profile;
    }

    public void setProfileCore(ProfileCore profileCore) {
        this.profileCore = profileCore;
    }

    public ProfileCore getProfileCore() {
        return profileCore;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * True only when not hidden, a gift is attached and that gift's type passes
     * GiftTypeEnum.isVip. For example, an attached VIP gift with hidden set still returns false.
     */
    public boolean isDisplayable() {
        return !hidden && gift != null && GiftTypeEnum.isVip(gift.type);
    }

    public boolean isHidden() {
        return hidden;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public long getGiverUid() {
        return giverUid;
    }

    public long getReceiverUid() {
        return receiverUid;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getQuantity() {
        return quantity;
    }
}
