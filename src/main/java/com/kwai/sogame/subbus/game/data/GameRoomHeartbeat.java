/*
 * Holds what a multi-player room heartbeat response carries: the server's current time, the
 * heartbeat interval in milliseconds, the room state and an extra byte payload.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.room.manage.nano.ImGameRoomManage;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

/**
 * 房间心跳返回的数据结构
 *
 */
public class GameRoomHeartbeat implements PbParser {

    public long serverTimeNow;
    public int heartbeatIntervalMs;
    public GameRoomState gameRoomState;
    public byte[] extra;

    @Override
    public GameRoomHeartbeat parsePb(Object... data) {
        return parseResponse(data);
    }

    @Override
    public ArrayList<GameRoomHeartbeat> parsePbArray(Object... data) {
        return null;
    }

    /**
     * Returns null for a null or empty argument, or a first element that is not a
     * MultiPlayerGameRoomHeartbeatResponse; otherwise it fills this object and returns it.
     */
    public GameRoomHeartbeat parseResponse(Object... data) {
        if (data == null || data.length <= 0) {
            return null;
        }
        if (data[0] instanceof ImGameRoomManage.MultiPlayerGameRoomHeartbeatResponse) {
            ImGameRoomManage.MultiPlayerGameRoomHeartbeatResponse res = (ImGameRoomManage.MultiPlayerGameRoomHeartbeatResponse) data[0];
            this.serverTimeNow = res.serverTimeNow;
            this.heartbeatIntervalMs = res.heartbeatIntervalMs;
            // gameRoomState ends up null when the response carries no room info.
            this.gameRoomState = GameRoomState.fromGameRoomInfo(res.gameRoomInfo);
            this.extra = res.extra;
            return this;
        }
        return null;
    }
}
