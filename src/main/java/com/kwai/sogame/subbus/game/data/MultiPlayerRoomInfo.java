/*
 * A snapshot of a multi-player game room built from a room push: its ids, media engine type, user
 * status per position, server time, room status and seconds left.
 */
package com.kwai.sogame.subbus.game.data;

import android.util.SparseArray;

import com.kuaishou.im.game.room.manage.nano.ImGameRoomManage;

import java.util.Map;

public class MultiPlayerRoomInfo {

    public String gameId;
    public String roomId;
    public String linkMicId;
    /**
     * Stays 1 when the object is built with the no-argument constructor or from a null push; a
     * non-null push always overwrites it.
     */
    public int mediaEngineType = 1;
    public SparseArray<UserStatusItem> userStatuses;
    public long serverTimeNow;
    public int gameRoomStatus;
    public int leftSeconds;

    public MultiPlayerRoomInfo() {
    }

    public MultiPlayerRoomInfo(ImGameRoomManage.MultiPlayerGameRoomPush pushInfo) {
        if (pushInfo != null) {
            this.gameId = pushInfo.gameId;
            this.roomId = pushInfo.roomId;
            this.linkMicId = pushInfo.linkMicId;
            this.mediaEngineType = pushInfo.mediaEngineType;
            Map<Integer, ImGameRoomManage.UserStatus> userStatusMap = pushInfo.userStatus;
            // userStatuses is created only when the push has a map, so it is null when the map is
            // absent and empty when the map is empty. Example: a map {0: A, 2: B} gives a
            // SparseArray with keys 0 and 2, each holding a UserStatusItem.
            if (userStatusMap != null) {
                this.userStatuses = new SparseArray<>();
                for (int position : userStatusMap.keySet()) {
                    userStatuses.put(position, new UserStatusItem(userStatusMap.get(position)));
                }
            }
            this.serverTimeNow = pushInfo.serverTimeNow;
            this.gameRoomStatus = pushInfo.gameRoomStatus;
            this.leftSeconds = pushInfo.leftSeconds;
        }
    }
}
