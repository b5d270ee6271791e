/*
 * Carries one gift event in a room. The constructor copies the push ids, the order id and the
 * quantity. The Gift and both profiles are attached later with setters, and the animation checks
 * depend on the Gift being set.
 */
package com.kwai.sogame.subbus.chatroom.data;

import com.kuaishou.im.game.gift.nano.ImGameGift;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.subbus.gift.data.Gift;
import com.kwai.sogame.subbus.gift.enums.GiftTypeEnum;

public class ChatRoomGiftData {

    private Gift gift;
    private Profile giverProfile;
    private ProfileCore receiverCore;
    // 是否已展示动画
    private boolean hasShownAnim;
    private String giftId;
    private String chatRoomId;
    private long giverId;
    private long receiverId;
    private String orderId;
    private int quantity;

    /**
     * A null push leaves every field at its default. A missing giver or receiver leaves that id at
     * 0.
     */
    public ChatRoomGiftData(ImGameGift.GiftMultiChatRoomPush pb) {
        if (pb != null) {
            giftId = pb.giftId;
            chatRoomId = pb.chatRoomId;
            if (pb.giver != null) giverId = pb.giver.uid;
            if (pb.receiver != null) receiverId = pb.receiver.uid;
            orderId = pb.orderId;
            quantity = pb.quantity;
        }
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }

    public Gift getGift() {
        return gift;
    }

    public void setGiverProfile(Profile giverProfile) {
        this.giverProfile = giverProfile;
    }

    public Profile getGiverProfile() {
        return giverProfile;
    }

    public void setReceiverCore(ProfileCore receiverCore) {
        this.receiverCore = receiverCore;
    }

    public ProfileCore getReceiverCore() {
        return receiverCore;
    }

    public void setHasShownAnim(boolean hasShownAnim) {
        this.hasShownAnim = hasShownAnim;
    }

    /**
     * True only when the animation has not played, a Gift is attached, and its type animates. For
     * example, an animated gift before setHasShownAnim(true) is true, and the same gift afterwards
     * is false.
     */
    public boolean hasNotShownAnim() {
        return !hasShownAnim && gift != null && GiftTypeEnum.isTypeAnim(gift.type);
    }

    /**
     * This and isTypeWebpAnim return false while no Gift is attached, whatever the push held.
     */
    public boolean isTypeLottieAnim() {
        return gift != null && GiftTypeEnum.isTypeLottieAnim(gift.type);
    }

    public boolean isTypeWebpAnim() {
        return gift != null && GiftTypeEnum.isTypeWebpAnim(gift.type);
    }

    public boolean hasShownAnim() {
        return hasShownAnim;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public long getGiverId() {
        return giverId;
    }

    public long getReceiverId() {
        return receiverId;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getQuantity() {
        return quantity;
    }
}
