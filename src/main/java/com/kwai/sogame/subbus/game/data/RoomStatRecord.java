/*
 * Holds one room's statistic from the server: room id, result and creation time. A null input
 * leaves the defaults, and the class has no getters.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameStat;

public class RoomStatRecord {

    private String roomId;
    private int result;
    private long createTime;

    public RoomStatRecord(ImGameStat.RoomStat roomStat) {
        if (roomStat != null) {
            this.roomId = roomStat.roomId;
            this.result = roomStat.result;
            this.createTime = roomStat.createTime;
        }
    }
}
