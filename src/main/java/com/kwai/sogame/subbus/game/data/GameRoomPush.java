/*
 * Snapshot of a multiplayer game room push. It copies the game, room and link-mic ids, the media
 * engine type, server time, room status and seconds left. The per-user status map is converted
 * into a SparseArray of RoomUserStatus under the same integer keys.
 */
package com.kwai.sogame.subbus.game.data;

import android.util.SparseArray;

import com.kuaishou.im.game.room.manage.nano.ImGameRoomManage;

import java.util.Map;
import java.util.Set;

public class GameRoomPush {

    /**
     * Stays 1 when the no-arg constructor is used or the push is null; otherwise it is replaced by
     * the pushed value.
     */
    public int mediaEngineType = 1;
    //游戏的id
    public String gameId;
    //房间的id
    public String roomId;
    //连麦id
    public String linkMicId;
    //所有用户的状态
    public SparseArray<RoomUserStatus> userStatusMap;
    //当前房间的服务器时间
    public long serverTimeNow;
    //游戏房间当前状态
    public int gameRoomStatus;
    //剩余时间
    public int leftSeconds;

    public GameRoomPush() {

    }

    public GameRoomPush(ImGameRoomManage.MultiPlayerGameRoomPush response) {
        if (response != null) {
            gameId = response.gameId;
            roomId = response.roomId;
            linkMicId = response.linkMicId;
            mediaEngineType = response.mediaEngineType;
            Map<Integer, ImGameRoomManage.UserStatus> userStatusInfoMap = response.userStatus;
            // When the push carries no status map, userStatusMap stays null rather than empty, so
            // readers must check for null.
            if (userStatusInfoMap != null) {
                userStatusMap = new SparseArray<>();
                Set<Integer> pos = userStatusInfoMap.keySet();
                // Each key is looked up again with get and stored under its unboxed int value. For
                // example, keys {0, 1} give a SparseArray with entries at 0 and 1.
                for (Integer i : pos) {
                    userStatusMap.put(i, new RoomUserStatus(userStatusInfoMap.get(i)));
                }

            }
            serverTimeNow = response.serverTimeNow;
            gameRoomStatus = response.gameRoomStatus;
            leftSeconds = response.leftSeconds;
        }
    }


}
