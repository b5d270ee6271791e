/*
 * Builds IM chat messages from a local message data object, sends them synchronously over the
 * long-link client, and also sends peer input-status notices. sendChatMessageWithResponse picks
 * the server command and target field from the chat target type. It fills the message body
 * according to the message type, then blocks up to the given timeout for the reply packet.
 * sendInputTipMessage sends a typing-status request with a fixed 10-second timeout and passes the
 * reply to the global response parser, discarding the parsed result.
 */
package com.kwai.sogame.subbus.chat.biz;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.message.nano.ImGameMessage;
import com.kuaishou.im.nano.ImBasic;
import com.kuaishou.im.nano.ImMessage;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.chat.data.MultiGameRoomMessage;
import com.kwai.sogame.subbus.chat.db.dataobj.ChatMessageDataObj;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;
import com.kwai.sogame.subbus.chat.utils.ChatMessageUtils;

/**
 * 通用聊天biz
 */
public class CommonChatBiz {

    /**
     * 发送聊天消息
     * @param chatTargetType    参考TargetTypeEnum
     */
    public static PacketData sendChatMessageWithResponse(ChatMessageDataObj dataObj, int chatTargetType, int timeoutMills) {
        // A positive client sequence is required because it becomes clientSeqId; without it, or
        // without a data object, nothing is sent and null is returned.
        if(dataObj == null || dataObj.getClientSeq() <= 0) {
            return null;
        }
        // Multiplayer game rooms address their target by string id, so the positive numeric target
        // check applies only to the other target types.
        if(!TargetTypeEnum.isMultiPlayerGame(chatTargetType) && dataObj.getTarget() <= 0) {
            return null;
        }
        PacketData packetData = new PacketData();
        ImMessage.Message msgPb = new ImMessage.Message();
        msgPb.clientSeqId = dataObj.getClientSeq();

        msgPb.contentType = ChatMessageTypeEnum.getImMessageType(dataObj.getMsgType());
        // Branch order matters: multiplayer game first, then discussion, then chat room, and
        // anything else becomes a one-to-one send addressed through toUser instead of targetId. In
        // the multiplayer game case dataObj must really be a MultiGameRoomMessage for the cast
        // below.
        if(TargetTypeEnum.isMultiPlayerGame(chatTargetType)) {
            packetData.setCommand("MultiPlayerGameRoom.Message.Send");
            // 多人游戏target存string,其他是long类型
            msgPb.strTargetId = ((MultiGameRoomMessage)dataObj).getTargetId();
        }
        else if(TargetTypeEnum.isMulti(chatTargetType)) {
            packetData.setCommand("Message.DiscussionSend");
            msgPb.targetId = dataObj.getTarget();
        }
        else if(TargetTypeEnum.isChatRoom(chatTargetType)) {
            packetData.setCommand("ChatRoom.Message.Send");
            msgPb.targetId = dataObj.getTarget();
        }
        else {
            packetData.setCommand("Message.Send");
            ImBasic.User toUser = new ImBasic.User();
            toUser.appId = 3;
            toUser.uid = dataObj.getTarget();
            msgPb.toUser = toUser;
        }
        ImBasic.User fromUser = new ImBasic.User();
        fromUser.appId = 3;
        fromUser.uid = dataObj.getSender();
        msgPb.fromUser = fromUser;

        // Only text puts its body in title. Audio, image and video serialize the attachment list
        // into content, while gif and feed copy the raw content bytes. Any other message type is
        // sent with neither field set.
        if(ChatMessageTypeEnum.isTextMsg(dataObj.getMsgType())) {
            msgPb.title = dataObj.getText();
        }
        else if(ChatMessageTypeEnum.isAudioMsg(dataObj.getMsgType()) || ChatMessageTypeEnum.isImageMsg(dataObj.getMsgType())
                || ChatMessageTypeEnum.isVideoMsg(dataObj.getMsgType())) {
            msgPb.content = MessageNano.toByteArray(ChatMessageUtils.getAttachmentsPb(dataObj.getAttachmentList()));
        }
        else if(ChatMessageTypeEnum.isGifMsg(dataObj.getMsgType()) || ChatMessageTypeEnum.isFeedMsg(dataObj.getMsgType())) {
            msgPb.content = dataObj.getContent();
        }

        packetData.setData(MessageNano.toByteArray(msgPb));
        MyLog.d("sendChatMessageWithResponse clientSeq=" + dataObj.getClientSeq()
                + ", target=" + dataObj.getTarget() + ", targetType=" + chatTargetType);
        // Blocks the calling thread for up to timeoutMills and hands the raw reply packet back
        // unparsed, so the caller must parse it.
        return KwaiLinkClientManager.getInstance().sendPacketSync(packetData, timeoutMills);
    }

    /**
     * 发送输入状态信息给对方
     */
    public static void sendInputTipMessage(long uid, String targetId, int targetType,
                                                 int peerInputStatusType,
                                                 long clientSeqId) {
        // A non-positive uid is logged as an error and the request is skipped entirely.
        if(uid <= 0) {
            MyLog.e("sendInputTipMessage uid=" + uid);
            return;
        }
        ImGameMessage.MessagePeerInputStatusRequest request = new ImGameMessage.MessagePeerInputStatusRequest();
        request.targetUid = uid;
        request.targetId = StringUtils.getStringNotNull(targetId);
        request.chatTargetType = targetType;
        request.peerInputStatusType = peerInputStatusType;
        request.clientSeqId = clientSeqId;

        PacketData packetData = new PacketData();
        packetData.setCommand("Game.Message.Peer.Input.Status");
        packetData.setData(MessageNano.toByteArray(request));

        // Blocks for up to 10 seconds; the parsed response is not returned, so the caller gets no
        // success or failure signal.
        GlobalRawResponse.processPacket(
                KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000),
                ImGameMessage.MessagePeerInputStatusResponse.class);

    }

}
