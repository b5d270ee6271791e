/*
 * Snapshot of a multi-player game room copied from a MultiPlayerGameRoomPush: ids, media engine,
 * user statuses by integer key, server time, room status and seconds left.
 */
package com.kwai.sogame.subbus.game.data;

import android.util.SparseArray;

import com.kuaishou.im.game.room.manage.nano.ImGameRoomManage;

import java.util.Map;

public class MultiRoomInfo {

    public String gameId;
    public String roomId;
    public String linkMicId;
    /**
     * Defaults to 1 and is replaced only when a non-null push is copied.
     */
    public int mediaEngine = 1;
    public SparseArray<GameMultiUserStatus> statusArray;
    public long serverTime;
    public int roomStatus;
    public int leftSeconds;

    public MultiRoomInfo() {
    }

    public MultiRoomInfo(ImGameRoomManage.MultiPlayerGameRoomPush push) {
        if (push != null) {
            gameId = push.gameId;
            roomId = push.roomId;
            linkMicId = push.linkMicId;
            mediaEngine = push.mediaEngineType;
            Map<Integer, ImGameRoomManage.UserStatus> statusMap = push.userStatus;
            // statusArray stays null when the push has no status map; otherwise each map key gets
            // its own GameMultiUserStatus, so keys 0 and 2 give a two-entry array.
            if (statusMap != null) {
                statusArray = new SparseArray<>();
                for (int key : statusMap.keySet()) {
                    statusArray.put(key, new GameMultiUserStatus(statusMap.get(key)));
                }
            }
            serverTime = push.serverTimeNow;
            roomStatus = push.gameRoomStatus;
            leftSeconds = push.leftSeconds;
        }
    }
}
