/*
 * Static chat-room helpers, each building a protobuf request, sending it synchronously with a
 * 10-second timeout and parsing the reply through PbResult. It fetches a room, leaves a room and
 * pulls older room messages. It also builds a text message locally without sending it.
 */
package app.core;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.chat.room.nano.ImGameChatRoom;
import com.kuaishou.im.nano.ImMessage;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.subbus.chat.data.ChatRoomData;

import java.util.List;

public class ChatRoomBiz {

    private static final String TAG = "ChatRoomBiz";

    public static ChatRoomData getChatRoom(long roomId) {
        // With no network the request is not attempted and null is returned, the same value as for
        // an invalid room id.
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            return null;
        }
        if (roomId <= 0) {
            Logger.e(TAG + " getChatRoomName cancel roomId is " + roomId);
            return null;
        }
        ImGameChatRoom.ChatRoomGetRequest request = new ImGameChatRoom.ChatRoomGetRequest();
        request.roomId = roomId;
        PacketData data = new PacketData();
        data.setTopic(ChatRoomCommands.CHAT_ROOM_GET);
        data.setPayload(MessageNano.toByteArray(request));
        PbResult result
                = PbResult.parsePacket(1,
                KwaiLinkManager.getInstance().sendSyncRaw(data, 10000), ChatRoomData.class,
                ImGameChatRoom.ChatRoomGetResponse.class);
        // For parse mode 1 with ChatRoomData as the target class, the parsed room is returned
        // through getData().
        return (ChatRoomData) result.getData();
    }

    public static boolean leaveChatRoom(long roomId) {
        if (roomId <= 0) {
            Logger.e(TAG + " leaveChatRoom cancel roomId is :" + roomId);
            return false;
        }
        // Leaving reuses the get-request message with only roomId set; just the topic differs from
        // getChatRoom.
        ImGameChatRoom.ChatRoomGetRequest request = new ImGameChatRoom.ChatRoomGetRequest();
        request.roomId = roomId;
        PacketData data = new PacketData();
        data.setTopic(ChatRoomCommands.CHAT_ROOM_LEAVE);
        data.setPayload(MessageNano.toByteArray(request));
        PbResult result
                = PbResult.parsePacket(1,
                KwaiLinkManager.getInstance().sendSyncRaw(data, 10000), null,
                ImGameChatRoom.ChatRoomGetResponse.class);
        // No data class is passed, so only the success flag of the reply matters; a null result
        // counts as failure.
        return result != null && result.isSuccess();
    }

    public static List<ChatMessageData> pullOldMessages(long targetId, long minSeq,
            long maxSeq, int count) {
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            return null;
        }
        PacketData packetData = new PacketData();
        packetData.setTopic(ChatRoomCommands.CHAT_ROOM_PULL_OLD);
        // The request spans the seq range minSeq to maxSeq, capped at count messages, for the
        // given target.
        packetData.setPayload(MessageNano.toByteArray(ChatMessageUtils.buildPullOldRequest(minSeq,
                maxSeq, count, targetId, 2)));
        Logger.verbose("sendPullOld maxSeq=" + maxSeq + ", minSeq=" + minSeq + ", count=" + count
                + ", target=" + targetId);
        // Parse mode 2 with ChatMessageData yields a list, returned as is through getDataList().
        PbResult result = PbResult.parsePacket(
                2, KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10000),
                ChatMessageData.class, ImMessage.PullOldResponse.class);
        return result.getDataList();
    }

    public static ChatMessageData buildTextMessage(String content, long seq, long targetId) {
        // A fresh local id from ChatMessageDao becomes the message id and, on the next line, also
        // the client sequence.
        ChatMessageData message = new ChatMessageData(ChatMessageDao.generateId());
        message.setMsgType(7);
        message.setClientSeq(message.getMessageId());//这个是随意生成的
        message.setSeq(seq);
        message.setSenderId(AccountManager2.getInstance().getUserId());
        message.setTargetId(targetId);
        message.setSenderId(-9527L);
        // The message starts with read status 0 and outbound status 0, stamped with the device
        // clock at build time.
        message.setReadStatus(0);
        message.setOutboundStatus(0);
        message.setSentTime(System.currentTimeMillis());
        message.setText(content);
        return message;
    }
}
