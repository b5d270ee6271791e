/*
 * Copies a received chat gift push into plain public fields: the gift id, record id, giver and
 * receiver uids, and chat room id.
 */
package app.core;

import android.support.annotation.NonNull;

import com.kuaishou.im.game.gift.nano.ImGameGift;

/**
 * 聊天收到礼物推送
 */
public class GiftChatPushData {
    public String giftId;
    public String recordId;
    public long giverId;
    public long receiverId;
    public String roomId;

    /**
     * pb.giver and pb.receiver are dereferenced without checks, so both must be non-null.
     */
    public GiftChatPushData(@NonNull ImGameGift.GiftChatPush pb) {
        giftId = pb.giftId;
        recordId = pb.giftRecordId;
        giverId = pb.giver.uid;
        receiverId = pb.receiver.uid;
        roomId = pb.chatRoomId;
    }
}
