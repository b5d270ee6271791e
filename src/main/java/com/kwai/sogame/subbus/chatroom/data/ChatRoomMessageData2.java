package com.kwai.sogame.subbus.chatroom.data;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

/**
 * Holds the server's reply to a chat room heartbeat, or room detail the client got otherwise
 * (then serverTime and heartbeatInterval stay 0).
 */
public class ChatRoomMessageData2 implements PbParser<ChatRoomMessageData2> {
    public long serverTime;
    public int heartbeatInterval; //下一次的心跳间隔
    public ChatRoomDetailInfo detailInfo;
    public byte[] extra;

    public ChatRoomMessageData2(ChatRoomDetailInfo chatRoomDetailInfo) {
        this.detailInfo = chatRoomDetailInfo;
    }

    public ChatRoomMessageData2(long serverTime, ChatRoomDetailInfo chatRoomDetailInfo) {
        this.serverTime = serverTime;
        this.detailInfo = chatRoomDetailInfo;
    }

    public ChatRoomMessageData2() {
    }

    /**
     * Fills this object from a MultiPlayerChatRoomHeartbeatResponse in objs[0] and returns it.
     * Returns null, with no field touched, when there is no argument or it has another type.
     */
    @Override
    public ChatRoomMessageData2 parsePb(Object... objs) {
        if (objs == null || objs.length <= 0) {
            return null;
        }

        if (objs[0] instanceof ImGameMultiPlayerChatRoom.MultiPlayerChatRoomHeartbeatResponse) {
            ImGameMultiPlayerChatRoom.MultiPlayerChatRoomHeartbeatResponse response = (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomHeartbeatResponse) objs[0];
            this.serverTime = response.serverTimeNow;
            // Delay in milliseconds before the next heartbeat.
            this.heartbeatInterval = response.heartbeatIntervalMs;
            this.detailInfo = new ChatRoomDetailInfo().fillFromPb(response.roomDetail);
            this.extra = response.extra;
        } else {
            return null;
        }
        return this;
    }

    @Override
    public ArrayList<ChatRoomMessageData2> parsePbArray(Object... objs) {
        return null;
    }
}
