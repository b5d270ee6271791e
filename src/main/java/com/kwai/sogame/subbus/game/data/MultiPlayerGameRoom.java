/*
 * Snapshot of a multiplayer game room taken from a room push: ids, media engine type, per-user
 * statuses, server time, room status and remaining seconds.
 */
package com.kwai.sogame.subbus.game.data;

import android.util.SparseArray;

import com.kuaishou.im.game.room.manage.nano.ImGameRoomManage;

import java.util.Map;

public class MultiPlayerGameRoom {
    public String gameId;
    public String roomId;
    public String linkMicId;
    /**
     * The default of 1 survives only with the no-arg constructor or a null push; otherwise the
     * push value replaces it.
     */
    public int mediaEngineType = 1;
    public SparseArray<UserStatusInfo> userStatuses;
    public long serverTimeNow;
    public int gameRoomStatus;
    public int leftSeconds;

    public MultiPlayerGameRoom() {
    }

    public MultiPlayerGameRoom(ImGameRoomManage.MultiPlayerGameRoomPush pb) {
        // A null push leaves every field at its default, with userStatuses null.
        if (pb != null) {
            gameId = pb.gameId;
            roomId = pb.roomId;
            linkMicId = pb.linkMicId;
            mediaEngineType = pb.mediaEngineType;
            Map<Integer, ImGameRoomManage.UserStatus> srcMap = pb.userStatus;
            if (srcMap != null) {
                // userStatuses stays null rather than empty when the push map is null; each entry
                // becomes a UserStatusInfo under the same int key.
                userStatuses = new SparseArray<>();
                for (Integer key : srcMap.keySet()) {
                    userStatuses.put(key, new UserStatusInfo(srcMap.get(key)));
                }
            }
            serverTimeNow = pb.serverTimeNow;
            gameRoomStatus = pb.gameRoomStatus;
            leftSeconds = pb.leftSeconds;
        }
    }
}
