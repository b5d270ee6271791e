package com.kwai.sogame.subbus.chatroom.data;

import android.text.TextUtils;

import com.kuaishou.im.game.gift.nano.ImGameGift;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.gift.GiftManager;
import com.kwai.sogame.subbus.gift.data.GiftInfo;

/**
 * One gift shown in a chat room tray: the push fields, plus the gift and the profiles that
 * ChatRoomGiftManager looks up after the push arrives.
 * Gifts of one sender, receiver and gift id form a combo (same combo key); the push carries the
 * whole quantity of an order, so a gift is its own finished combo of index 0.
 */
public class ChatRoomGift {

    private String giftId;
    private String chatRoomId;
    private long senderId;
    private long receiverId;
    private String orderId;
    private int count;
    private int comboIndex;
    private int comboCount;

    private GiftInfo giftInfo;
    private UserProfile senderProfile;
    private ProfileCore receiverProfile;
    private boolean playing;

    public ChatRoomGift(ImGameGift.GiftMultiChatRoomPush pb) {
        if (pb != null) {
            giftId = pb.giftId;
            chatRoomId = pb.chatRoomId;
            if (pb.giver != null) {
                senderId = pb.giver.uid;
            }
            if (pb.receiver != null) {
                receiverId = pb.receiver.uid;
            }
            orderId = pb.orderId;
            count = pb.quantity;
            comboCount = pb.quantity;
        }
    }

    public String getGiftId() {
        return giftId;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public long getSenderId() {
        return senderId;
    }

    public long getReceiverId() {
        return receiverId;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getCount() {
        return count;
    }

    /**
     * The key of this one gift on screen: its order id.
     */
    public String getKey() {
        return orderId != null ? orderId : getComboKey() + "_" + comboIndex;
    }

    public String getComboKey() {
        return senderId + "_" + receiverId + "_" + giftId;
    }

    public int getComboIndex() {
        return comboIndex;
    }

    public int getComboCount() {
        return comboCount;
    }

    public void setComboCount(int comboCount) {
        this.comboCount = comboCount;
    }

    public boolean isComboFinished() {
        return true;
    }

    public GiftInfo getGiftInfo() {
        return giftInfo;
    }

    public void setGiftInfo(GiftInfo giftInfo) {
        this.giftInfo = giftInfo;
    }

    public GiftInfo getGift() {
        return giftInfo;
    }

    public UserProfile getSenderProfile() {
        return senderProfile;
    }

    public void setSenderProfile(UserProfile senderProfile) {
        this.senderProfile = senderProfile;
    }

    public ProfileCore getTargetProfile() {
        return receiverProfile;
    }

    public void setReceiverProfile(ProfileCore receiverProfile) {
        this.receiverProfile = receiverProfile;
    }

    /**
     * A gift with a downloadable resource plays a big animation over the room.
     */
    public boolean hasBigAnimation() {
        return giftInfo != null && !TextUtils.isEmpty(giftInfo.getResourceUrl());
    }

    public boolean isWebp() {
        return hasBigAnimation() && giftInfo.getResourceUrl().toLowerCase().endsWith(".webp");
    }

    public boolean isLottie() {
        return hasBigAnimation() && !isWebp();
    }

    /**
     * The folder of the downloaded animation; null while the gift is unknown.
     */
    public String getAnimationPath() {
        return giftInfo != null ? GiftManager.getInstance().getGiftAnimPath(giftInfo) : null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
