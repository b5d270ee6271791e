/*
 * Result of one played room: its id, an outcome code and its creation time. The fields are filled
 * from a stat protobuf and can be changed through setters.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameStat;

public class RoomStat {

    /**
     * Outcome codes for result. The constructor copies the protobuf number as it is, without
     * checking that it is one of these three.
     */
    public static final int RESULT_WIN = 1;
    public static final int RESULT_LOSE = 2;
    public static final int RESULT_DRAW = 3;

    private String roomId;
    private int result;
    private long createTime;


    /**
     * A null protobuf leaves roomId null and result and createTime 0.
     */
    public RoomStat(ImGameStat.RoomStat roomStat) {
        if (roomStat != null) {
            roomId = roomStat.roomId;
            result = roomStat.result;
            createTime = roomStat.createTime;
        }
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
