/*
 * Static helpers for the temporary chat room service. Each network call builds a protobuf request,
 * wraps it in a PacketData under a command from TempChatRoomCommandConst, and sends it with
 * sendPacketSync using a 10000 ms timeout. The reply goes to GlobalPBParseResponse.processPacket,
 * which turns it into app data objects. getNoticeMsgObj does no network work; it only builds a
 * local notice message for the room.
 */
package com.kwai.sogame.subbus.chat.biz;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.chat.room.nano.ImGameChatRoom;
import com.kuaishou.im.nano.ImMessage;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.chat.consts.TempChatRoomCommandConst;
import com.kwai.sogame.subbus.chat.data.TempChatRoomInfo;
import com.kwai.sogame.subbus.chat.db.dataobj.ChatMessageDataObj;
import com.kwai.sogame.subbus.chat.utils.ChatMessageUtils;

import java.util.List;

public class TempChatRoomBiz {
    private static final String TAG = "ChatRoomBiz";

    //获取临时聊天室
    public static TempChatRoomInfo getChatRoomName(long roomId) {
        // With no network it returns null before building a request, so callers must treat null as
        // "no room info".
        if (!NetworkUtils.hasNetwork(GlobalData.app())) {
            return null;
        }
        // Room ids of zero or below are rejected and logged, and nothing is sent.
        if (roomId <= 0) {
            MyLog.e(TAG + " getChatRoomName cancel roomId is " + roomId);
            return null;
        }
        ImGameChatRoom.ChatRoomGetRequest request = new ImGameChatRoom.ChatRoomGetRequest();
        request.roomId = roomId;

        PacketData packetData = new PacketData();
        packetData.setCommand(TempChatRoomCommandConst.CMD_TEMP_CHATROOM_GET);
        packetData.setData(MessageNano.toByteArray(request));
        // The first argument is 1 here and getData is read as a single object. pullold passes 2
        // and reads getDataList instead.
        GlobalPBParseResponse globalRawResponse = GlobalPBParseResponse.processPacket(1, KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000), TempChatRoomInfo.class
                , ImGameChatRoom.ChatRoomGetResponse.class);

        return (TempChatRoomInfo) globalRawResponse.getData();
    }

    //离开聊天室
    public static boolean leaveChatRoom(long roomId) {
        // Unlike the other two requests, this one skips the network check; only an invalid id
        // returns false early.
        if (roomId <= 0) {
            MyLog.e(TAG + " leaveChatRoom cancel roomId is :" + roomId);
            return false;
        }

        // Leaving reuses the ChatRoomGetRequest message, so only the command string tells the
        // server this is a leave.
        ImGameChatRoom.ChatRoomGetRequest request = new ImGameChatRoom.ChatRoomGetRequest();
        request.roomId = roomId;

        PacketData packetData = new PacketData();
        packetData.setCommand(TempChatRoomCommandConst.CMD_TEMP_CHATROOM_LEAVE);
        packetData.setData(MessageNano.toByteArray(request));
        // No data class is passed, so no payload is mapped; only the success flag is used.
        GlobalPBParseResponse response = GlobalPBParseResponse.processPacket(1, KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000), null
                , ImGameChatRoom.ChatRoomGetResponse.class);
        // A null response and a failed response both give false.
        if (response != null && response.isSuccess()) {
            return true;
        } else {
            return false;
        }
    }

    //拉取老数据
    public static List<ChatMessageDataObj> pullold(long chatMsgTemporaryId, long minSeq,
                                                   long maxSeq, int limit) {
        // Returns null without network, which callers must tell apart from an empty list.
        if (!NetworkUtils.hasNetwork(GlobalData.app())) {
            return null;
        }
        PacketData packetData = new PacketData();
        packetData.setCommand(TempChatRoomCommandConst.CMD_TEMP_CHATROOM_PULLOLD);
        // The request carries the seq range, the limit and the room id; the same values are logged
        // below for tracing.
        MessageNano requestPb = ChatMessageUtils.getPullOldRequestPb(minSeq, maxSeq, limit, chatMsgTemporaryId, 2);
        packetData.setData(MessageNano.toByteArray(requestPb));
        MyLog.v("sendPullOld maxSeq=" + maxSeq + ", minSeq=" + minSeq + ", count=" + limit + ", target=" + chatMsgTemporaryId);
        GlobalPBParseResponse rawResponse = GlobalPBParseResponse
                .processPacket(2, KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000),
                        ChatMessageDataObj.class, ImMessage.PullOldResponse.class);
        // The reply is parsed into a list of ChatMessageDataObj.
        return rawResponse.getDataList();
    }

    //获取临时聊天室的提示消息
    public static ChatMessageDataObj getNoticeMsgObj(String tips, long seq, long target) {
        // The id comes from ChatMessageBiz.getNewId and is reused as the client seq.
        ChatMessageDataObj chatMsg = new ChatMessageDataObj(ChatMessageBiz.getNewId());
        chatMsg.setMsgType(7);
        chatMsg.setClientSeq(chatMsg.getId());
        chatMsg.setSeq(seq);
        chatMsg.setSender(MyAccountManager.getInstance().getUserId());
        chatMsg.setTarget(target);
        // 系统消息的发送者
        chatMsg.setSender(-9527L);
        // Read and outbound status both start at 0, and the sent time is the local clock.
        chatMsg.setReadStatus(0);
        chatMsg.setOutboundStatus(0);
        chatMsg.setSentTime(System.currentTimeMillis());
        chatMsg.setText(tips);
        return chatMsg;
    }

}
