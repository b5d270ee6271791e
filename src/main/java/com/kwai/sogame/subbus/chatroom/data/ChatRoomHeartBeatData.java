package com.kwai.sogame.subbus.chatroom.data;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

/**
 * Holds the server's reply to a chat room heartbeat.
 */
public class ChatRoomHeartBeatData implements IPBParse<ChatRoomHeartBeatData> {
    public long serverTime;
    public int nextInterval; //下一次的心跳间隔
    public ChatRoomDetailInfo roomDetailInfo;
    public byte[] extra;

    public ChatRoomHeartBeatData(ChatRoomDetailInfo chatRoomDetailInfo) {
        this.roomDetailInfo = chatRoomDetailInfo;
    }

    public ChatRoomHeartBeatData(long serverTime, ChatRoomDetailInfo chatRoomDetailInfo) {
        this.serverTime = serverTime;
        this.roomDetailInfo = chatRoomDetailInfo;
    }

    public ChatRoomHeartBeatData() {
    }

    /**
     * Fills this object from a MultiPlayerChatRoomHeartbeatResponse in objs[0] and returns it.
     * Returns null, with no field touched, when there is no argument or it has another type.
     */
    @Override
    public ChatRoomHeartBeatData parsePb(Object... objs) {
        if (objs == null || objs.length <= 0) {
            return null;
        }

        if (objs[0] instanceof ImGameMultiPlayerChatRoom.MultiPlayerChatRoomHeartbeatResponse) {
            ImGameMultiPlayerChatRoom.MultiPlayerChatRoomHeartbeatResponse response = (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomHeartbeatResponse) objs[0];
            this.serverTime = response.serverTimeNow;
            // Delay in milliseconds before the next heartbeat.
            this.nextInterval = response.heartbeatIntervalMs;
            this.roomDetailInfo = new ChatRoomDetailInfo().parsePb(response.roomDetail);
            this.extra = response.extra;
        } else {
            return null;
        }
        return this;
    }

    @Override
    public ArrayList<ChatRoomHeartBeatData> parsePbArray(Object... objs) {
        return null;
    }
}
