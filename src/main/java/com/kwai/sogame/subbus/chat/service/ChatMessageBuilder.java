package com.kwai.sogame.subbus.chat.service;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.message.nano.ImGameMessage;
import com.kuaishou.im.nano.ImBasic;
import com.kuaishou.im.nano.ImMessage;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;
import com.kwai.sogame.subbus.chat.imagewatch.ChatMessageUtils;

/**
 * Builds the send packets of the chat cloud store (a message, the peer input status) and sends
 * them synchronously over the long link. The packet layout is the one of biz/CommonChatBiz.
 */
public final class ChatMessageBuilder {

    private ChatMessageBuilder() {
    }

    /**
     * Sends one message to its target and returns the raw response, or null when nothing was
     * sent (no message, no client seq or no target; a multi-player game room's is its name).
     */
    public static PacketData buildSendPacket(ChatMessage msg, int targetType, int timeoutMills) {
        if (msg == null || msg.getClientSeq() <= 0 || (msg.getTargetId() <= 0 && !TargetTypeEnum.isMultiPlayerGame(targetType))) {
            return null;
        }
        PacketData packetData = new PacketData();
        ImMessage.Message msgPb = new ImMessage.Message();
        msgPb.clientSeqId = msg.getClientSeq();
        msgPb.contentType = ChatMessageTypeEnum.toServerType(msg.getMsgType());
        if (TargetTypeEnum.isMultiPlayerGame(targetType)) {
            // a multi-player game room is named by a string, the item's extra text (MultiPlayerGameRoomStore)
            packetData.setCommand("MultiPlayerGameRoom.Message.Send");
            msgPb.strTargetId = ((com.kwai.sogame.subbus.chat.data.MessageItem) msg).normalizeType();
        } else if (TargetTypeEnum.isMulti(targetType) && !TargetTypeEnum.isRoomType(targetType)) {
            packetData.setCommand("Message.DiscussionSend");
            msgPb.targetId = msg.getTargetId();
        } else if (TargetTypeEnum.isChatRoom(targetType)) {
            packetData.setCommand("ChatRoom.Message.Send");
            msgPb.targetId = msg.getTargetId();
        } else {
            packetData.setCommand("Message.Send");
            ImBasic.User toUser = new ImBasic.User();
            toUser.appId = 3;
            toUser.uid = msg.getTargetId();
            msgPb.toUser = toUser;
        }
        ImBasic.User fromUser = new ImBasic.User();
        fromUser.appId = 3;
        fromUser.uid = msg.getSender();
        msgPb.fromUser = fromUser;

        // Text goes in title, audio/image/video send their attachment list, other types send the
        // stored content bytes.
        if (ChatMessageTypeEnum.isTextMsg(msg.getMsgType())) {
            msgPb.title = msg.getText();
        } else if (ChatMessageTypeEnum.isAudioMsg(msg.getMsgType()) || ChatMessageTypeEnum.isImageMsg(msg.getMsgType())
                || ChatMessageTypeEnum.isVideoMsg(msg.getMsgType())) {
            msgPb.content = MessageNano.toByteArray(ChatMessageUtils.toProtoAttachments(msg.getAttachmentContent()));
        } else if (msg.getContentBytes() != null) {
            msgPb.content = msg.getContentBytes();
        }
        packetData.setData(MessageNano.toByteArray(msgPb));
        MyLog.d("ChatMessageBuilder send clientSeq=" + msg.getClientSeq() + ", target=" + msg.getTargetId()
                + ", targetType=" + targetType);
        return KwaiLinkClientManager.getInstance().sendPacketSync(packetData, timeoutMills);
    }

    public static PacketData send(ChatMessage msg, int targetType, int timeoutMills) {
        return buildSendPacket(msg, targetType, timeoutMills);
    }

    /** Tells the peer that this user is typing (or stopped); the response is not read. */
    public static void sendInputStatus(long uid, String targetId, int chatTargetType, int peerInputStatusType,
            long clientSeqId) {
        if (uid <= 0) {
            MyLog.e("sendInputStatus uid=" + uid);
            return;
        }
        ImGameMessage.MessagePeerInputStatusRequest request = new ImGameMessage.MessagePeerInputStatusRequest();
        request.targetUid = uid;
        request.targetId = StringUtils.getStringNotNull(targetId);
        request.chatTargetType = chatTargetType;
        request.peerInputStatusType = peerInputStatusType;
        request.clientSeqId = clientSeqId;

        PacketData packetData = new PacketData();
        packetData.setCommand("Game.Message.Peer.Input.Status");
        packetData.setData(MessageNano.toByteArray(request));
        KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000);
    }
}
