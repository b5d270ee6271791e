/*
 * Chat-room calls over KwaiLink. The network calls build a protobuf-nano request, wrap it in
 * PacketData under a command name, and block for up to 10 seconds in sendPacketBlocking before
 * PbResult parses the reply. createLocalMessage makes a ChatMessage on the device without sending
 * anything.
 */
package com.kwai.sogame.subbus.chat.service;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.chat.room.nano.ImGameChatRoom;
import com.kuaishou.im.nano.ImMessage;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.chat.data.ChatRoomInfo2;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.imagewatch.ChatMessageUtils;

import java.util.List;

public class ChatRoomBiz {


    /**
     * Returns null when the network is down, the id is not positive, or no result was parsed.
     */
    public static ChatRoomInfo2 getChatRoomInfo(long id) {
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            return null;
        }
        // Only positive room ids are sent; zero and negatives stop here.
        if (id <= 0) {
            Logger.error("ChatRoomBiz getChatRoomName cancel roomId is " + id);
            return null;
        }
        ImGameChatRoom.ChatRoomGetRequest request = new ImGameChatRoom.ChatRoomGetRequest();
        request.roomId = id;
        PacketData packetData = new PacketData();
        packetData.setCommand("ChatRoom.Get");
        packetData.setData(MessageNano.toByteArray(request));
        // The timeout is 10 * 1000 ms, and the parsed data is cast to ChatRoomInfo2.
        PbResult pbResult = PbResult.parsePacket(
                1,
                KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 10 * 1000),
                ChatRoomInfo2.class,
                ImGameChatRoom.ChatRoomGetResponse.class);
        return pbResult != null ? (ChatRoomInfo2) pbResult.getData() : null;
    }

    /**
     * Has no network-availability check, unlike the other two calls; false for a non-positive id
     * or a failed result.
     */
    public static boolean leaveChatRoom(long id) {
        if (id <= 0) {
            Logger.error("ChatRoomBiz leaveChatRoom cancel roomId is :" + id);
            return false;
        }
        ImGameChatRoom.ChatRoomGetRequest request = new ImGameChatRoom.ChatRoomGetRequest();
        request.roomId = id;
        PacketData packetData = new PacketData();
        packetData.setCommand("ChatRoom.Leave");
        packetData.setData(MessageNano.toByteArray(request));
        // No data class is given because only isSuccess() is read.
        PbResult pbResult = PbResult.parsePacket(
                1,
                KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 10 * 1000),
                null,
                ImGameChatRoom.ChatRoomGetResponse.class);
        return pbResult != null && pbResult.isSuccess();
    }


    /**
     * As the log shows, fromSeq and maxSeq bound the requested range and mAskSomeOld is the
     * message count; null when offline or unparsed.
     */
    public static List<ChatMessage> pullOldMessages(long chatRoomId, long fromSeq, long maxSeq, int mAskSomeOld) {
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            return null;
        }
        PacketData packetData = new PacketData();
        packetData.setCommand("ChatRoom.Message.PullOld");
        packetData.setData(MessageNano.toByteArray(ChatMessageUtils.buildPullOldRequest(
                fromSeq,
                maxSeq,
                mAskSomeOld,
                chatRoomId,
                2)));
        Logger.debug("sendPullOld maxSeq=" + maxSeq + ", minSeq=" + fromSeq + ", count=" + mAskSomeOld + ", target=" + chatRoomId);
        // The replies are parsed as a list of ChatMessage taken from a PullOldResponse.
        PbResult pbResult = PbResult.parsePacket(
                2,
                KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 10 * 1000),
                ChatMessage.class,
                ImMessage.PullOldResponse.class);
        return pbResult != null ? pbResult.getDataList() : null;
    }

    public static ChatMessage createLocalMessage(String content, long chatRoomId, long seq) {
        // Each call takes a new client seq, which also becomes the local sort key.
        ChatMessage chatMessage = new ChatMessage(ChatMessageStore.generateClientSeq());
        chatMessage.setMsgType(7);
        chatMessage.setLocalSortSeq(chatMessage.getClientSeq());
        chatMessage.setTarget(chatRoomId);
        chatMessage.setSender(AccountManager.getInstance().getUserId());
        // The seq given by the caller is stored as is, next to the generated client seq.
        chatMessage.setSeq(seq);
        // The sender finally stored is -9527L, replacing the account user id set just above.
        chatMessage.setSender(-9527L);
        chatMessage.setReadStatus(0);
        chatMessage.setOutboundStatus(0);
        // The sent time comes from the device clock.
        chatMessage.setSentTime(System.currentTimeMillis());
        chatMessage.setText(content);
        return chatMessage;
    }
}
