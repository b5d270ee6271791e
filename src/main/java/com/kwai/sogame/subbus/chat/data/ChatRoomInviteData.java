/*
 * Holds a chat room invitation as Gson-annotated fields and converts it from and to the
 * MultiPlayerChatRoomInviteMessage protobuf, whose encoded bytes toBytes returns.
 */
package com.kwai.sogame.subbus.chat.data;

import com.google.gson.annotations.SerializedName;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kuaishou.im.nano.ImBasic;

public class ChatRoomInviteData implements MessageContent {
    /** Name of the topic field in the stored JSON (see the SerializedName below). */
    public static final String TOPIC_FIELD = "topic";
    @SerializedName("roomId")
    public String roomId;
    @SerializedName("topic")
    public String topic;
    @SerializedName("inviterId")
    public long inviterId;
    @SerializedName("ownerId")
    public long ownerId;

    /**
     * Leaves every field at its default: null strings and zero ids.
     */
    public ChatRoomInviteData() {

    }

    public ChatRoomInviteData(ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteMessage messageProto) {
        if (messageProto != null) {
            this.roomId = messageProto.roomId;
            this.topic = messageProto.topic;
            // An absent inviter or owner leaves its id at 0.
            if (messageProto.inviter != null) {
                this.inviterId = messageProto.inviter.uid;
            }
            if (messageProto.owner != null) {
                this.ownerId = messageProto.owner.uid;
            }
        }
    }

    public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteMessage toProto() {
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteMessage proto = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteMessage();
        proto.roomId = this.roomId;
        proto.topic = this.topic;
        // Always writes both users, each with appId 3, even when an id is 0, so an invite decoded
        // without an owner is encoded again with an owner of uid 0.
        ImBasic.User user = new ImBasic.User();
        user.appId = 3;
        user.uid = this.inviterId;
        proto.inviter = user;
        user = new ImBasic.User();
        user.appId = 3;
        user.uid = this.ownerId;
        proto.owner = user;
        return proto;
    }

    @Override
    public byte[] toBytes() {
        return MessageNano.toByteArray(toProto());
    }
}
