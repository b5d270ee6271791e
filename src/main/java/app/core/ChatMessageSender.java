/*
 * Turns a ChatMessageData into a protobuf message and sends it synchronously over the link
 * connection, returning the reply packet. The target type picks both the topic and how the target
 * is addressed. The sender, the client sequence and the old-style content type are filled in the
 * same way for every target. The message type then decides which payload field carries the
 * content.
 */
package app.core;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.nano.ImBasic;
import com.kuaishou.im.nano.ImMessage;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.subbus.chat.data.CustomChatData;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;

public class ChatMessageSender {

    /**
     * Returns null without sending if data is null, has no positive client sequence, or lacks a
     * positive target id outside multi-player rooms. Otherwise it returns whatever sendSyncRaw
     * yields within timeout milliseconds.
     */
    public static PacketData buildSendPacket(ChatMessageData data, int targetType, int timeout) {
        if (data == null || data.getClientSeq() <= 0) {
            return null;
        }
        // Multi-player rooms are addressed by a string id, so only they skip the numeric target
        // check.
        if (!TargetTypeEnum.isMultiPlayerRoom(targetType) && data.getTargetId() <= 0) {
            return null;
        }
        PacketData packetData = new PacketData();
        ImMessage.Message pbMessage = new ImMessage.Message();
        pbMessage.clientSeqId = data.getClientSeq();
        pbMessage.contentType = ChatMessageTypeEnum.toOldType(data.getMsgType());
        if (TargetTypeEnum.isMultiPlayerRoom(targetType)) {
            packetData.setTopic(MultiPlayerCommands.MULTI_PLAYER_SEND);
            // Multi-player data must be a CustomChatData, or this cast throws ClassCastException;
            // the string target comes from fixContentType().
            pbMessage.strTargetId = ((CustomChatData) data).fixContentType();
        } else if (TargetTypeEnum.isDiscussion(targetType)) {
            packetData.setTopic(ChatCommands.DISCUSSION_SEND);
            pbMessage.targetId = data.getTargetId();
        } else if (TargetTypeEnum.isChatRoom(targetType)) {
            packetData.setTopic(ChatRoomCommands.CHAT_ROOM_MESSAGE_SEND);
            pbMessage.targetId = data.getTargetId();
        } else {
            // Any remaining target type is sent as a one-to-one message, with the target carried
            // as the recipient user rather than targetId.
            packetData.setTopic(ChatCommands.SEND);
            ImBasic.User toUserPb = new ImBasic.User();
            toUserPb.appId = 3;
            toUserPb.uid = data.getTargetId();
            pbMessage.toUser = toUserPb;
        }
        ImBasic.User fromUserPb = new ImBasic.User();
        fromUserPb.appId = 3;
        fromUserPb.uid = data.getSenderId();
        pbMessage.fromUser = fromUserPb;
        // Text messages carry their text in title. Audio, image and video messages carry
        // serialized attachments. Emoji and share messages carry raw content bytes. Any other type
        // sends no content.
        if (ChatMessageTypeEnum.isTextMsg(data.getMsgType())) {
            pbMessage.title = data.getText();
        } else if (ChatMessageTypeEnum.isAudioMsg(data.getMsgType()) || ChatMessageTypeEnum.isImageMsg(data.getMsgType())
                || ChatMessageTypeEnum.isVideoMsg(data.getMsgType())) {
            pbMessage.content = MessageNano.toByteArray(ChatMessageUtils.toPbAttachments(data.getAttachments()));
        } else if (ChatMessageTypeEnum.isEmoji(data.getMsgType())) {
            pbMessage.content = data.getContentBytes();
        } else if (ChatMessageTypeEnum.isShare(data.getMsgType())) {
            pbMessage.content = data.getContentBytes();
        }
        // Serialization happens after every field is set, so later changes to pbMessage are not
        // sent.
        packetData.setPayload(MessageNano.toByteArray(pbMessage));
        Logger.info("sendChatMessageWithResponse clientSeq=" + data.getClientSeq() + ", target="
                + data.getTargetId() + ", targetType=" + targetType);
        return KwaiLinkManager.getInstance().sendSyncRaw(packetData, timeout);
    }
}
