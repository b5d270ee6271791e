/*
 * Holds one chat room heartbeat reply: server time, the next interval in milliseconds, room detail
 * and opaque extra bytes. parseHeartbeat fills these from the heartbeat response and builds the
 * room detail through ChatRoomDetailInfo.fillFromPb.
 */
package com.kwai.sogame.subbus.chatroom.data;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class ChatRoomHeartbeat implements PbParser {

    public long serverTime;
    public int heartbeatInterval; //毫秒
    public ChatRoomDetailInfo roomDetail;
    public byte[] extraData;

    @Override
    public Object parsePb(Object[] objects) {
        return parseHeartbeat(objects);
    }

    /**
     * Like the two-argument constructor, this leaves heartbeatInterval at 0 and extraData null
     * until parseHeartbeat runs.
     */
    public ChatRoomHeartbeat(ChatRoomDetailInfo roomDetail) {
        this.roomDetail = roomDetail;
    }

    public ChatRoomHeartbeat(long serverTime, ChatRoomDetailInfo roomDetail){
        this.serverTime = serverTime;
        this.roomDetail = roomDetail;
    }

    public ChatRoomHeartbeat() {
    }

    /**
     * Overwrites all four fields and returns this only for a MultiPlayerChatRoomHeartbeatResponse;
     * for any other input it returns null and changes nothing.
     */
    public ChatRoomHeartbeat parseHeartbeat(Object... objects) {
        if (objects != null && objects.length > 0) {
            if (objects[0] instanceof ImGameMultiPlayerChatRoom.MultiPlayerChatRoomHeartbeatResponse) {
                ImGameMultiPlayerChatRoom.MultiPlayerChatRoomHeartbeatResponse response = (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomHeartbeatResponse) objects[0];
                this.serverTime = response.serverTimeNow;
                this.heartbeatInterval = response.heartbeatIntervalMs;
                this.roomDetail = new ChatRoomDetailInfo().fillFromPb(response.roomDetail);
                this.extraData = response.extra;
                return this;
            }
        }
        return null;
    }

    @Override
    public ArrayList<ChatRoomHeartbeat> parsePbArray(Object... objects) {
        return null;
    }
}
