/*
 * Parses the reply to a multi-player game room heartbeat into the server time, the delay before
 * the next heartbeat in milliseconds, the room state and an extra byte payload. parsePb fills this
 * instance and returns it, or returns null when the argument is missing or of another type. The
 * list form always returns null.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.room.manage.nano.ImGameRoomManage;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class GameMultiHeartBeatData implements IPBParse<GameMultiHeartBeatData> {

    /**
     * 当前服务器时间
     */
    public long serverTime;

    /**
     * 下一次心跳包间隔时间，单位：毫秒
     */
    public int nextInterval;

    /**
     * 服务器用于标记当前房间信息的模型
     */
    public GameRoomInfo gameRoomInfo;

    /**
     * 扩展字段
     */
    public byte[] extra;


    @Override
    public GameMultiHeartBeatData parsePb(Object... objects) {
        if (objects == null || objects.length <= 0) {
            return null;
        }
        if (objects[0] instanceof ImGameRoomManage.MultiPlayerGameRoomHeartbeatResponse) {
            ImGameRoomManage.MultiPlayerGameRoomHeartbeatResponse pb = (ImGameRoomManage.MultiPlayerGameRoomHeartbeatResponse) objects[0];
            this.serverTime = pb.serverTimeNow;
            this.nextInterval = pb.heartbeatIntervalMs;
            // Null when the reply carries no room info, because GameRoomInfo.fromPb returns null
            // for null input.
            this.gameRoomInfo = GameRoomInfo.fromPb(pb.gameRoomInfo);
            this.extra = pb.extra;
        } else {
            return null;
        }
        return this;
    }

    @Override
    public ArrayList<GameMultiHeartBeatData> parsePbArray(Object... objects) {
        return null;
    }
}
