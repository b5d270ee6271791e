package com.kwai.sogame.subbus.chatroom.data;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.Map;

/**
 * The state of the current chat room as the client holds it: the room detail, its version
 * (seqId, the detail's seqId), and from a heartbeat reply the server time and the interval of the
 * next heartbeat.
 */
public class ChatRoomMessageData2 implements PbParser<ChatRoomMessageData2> {

    /**
     * Used until a heartbeat reply gives the server's interval.
     */
    public static final int DEFAULT_HEARTBEAT_INTERVAL = 1000;

    public ChatRoomDetailInfo detailInfo;
    public long seqId;
    public long serverTimeNow;
    public int heartbeatInterval = DEFAULT_HEARTBEAT_INTERVAL;
    public byte[] extra;

    public ChatRoomMessageData2() {
    }

    public ChatRoomMessageData2(ChatRoomDetailInfo detailInfo) {
        setDetailInfo(detailInfo);
    }

    public ChatRoomMessageData2(long serverTimeNow, ChatRoomDetailInfo detailInfo) {
        this.serverTimeNow = serverTimeNow;
        setDetailInfo(detailInfo);
    }

    private void setDetailInfo(ChatRoomDetailInfo detailInfo) {
        this.detailInfo = detailInfo;
        if (detailInfo != null) {
            seqId = detailInfo.seqId;
        }
    }

    /**
     * Seat index to uid of the room's current game; null without a game.
     */
    public Map<Integer, Long> getSeatMap() {
        return detailInfo != null && detailInfo.gameInfo != null ? detailInfo.gameInfo.position : null;
    }

    @Override
    public ChatRoomMessageData2 parsePb(Object... pbObject) {
        if (pbObject == null || pbObject.length == 0
                || !(pbObject[0] instanceof ImGameMultiPlayerChatRoom.MultiPlayerChatRoomHeartbeatResponse)) {
            return null;
        }
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomHeartbeatResponse resp =
                (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomHeartbeatResponse) pbObject[0];
        serverTimeNow = resp.serverTimeNow;
        if (resp.heartbeatIntervalMs > 0) {
            heartbeatInterval = resp.heartbeatIntervalMs;
        }
        extra = resp.extra;
        if (resp.roomDetail != null) {
            setDetailInfo(new ChatRoomDetailInfo().fillFromPb(resp.roomDetail));
        }
        return this;
    }

    @Override
    public ArrayList<ChatRoomMessageData2> parsePbArray(Object... pbObject) {
        return null;
    }
}
