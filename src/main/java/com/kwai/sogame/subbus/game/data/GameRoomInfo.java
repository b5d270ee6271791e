/*
 * Converts a room info message into the room status, the remaining seconds and the per-user
 * statuses. fromPb returns null for a null message.
 */
package com.kwai.sogame.subbus.game.data;

import android.util.SparseArray;

import com.kuaishou.im.game.room.manage.nano.ImGameRoomManage;

import java.util.Map;

public class GameRoomInfo {

    /**
     * 房间状态
     */
    public int status;

    /**
     * 房间剩余时间，单位：秒
     */
    public int leftSeconds;

    /**
     * 用户状态
     */
    public SparseArray<GameMultiUserStatus> statusArray;

    public static GameRoomInfo fromPb(ImGameRoomManage.GameRoomInfo pb) {
        if (pb == null) {
            return null;
        }
        GameRoomInfo gameRoomInfo = new GameRoomInfo();
        gameRoomInfo.status = pb.gameRoomStatus;
        gameRoomInfo.leftSeconds = pb.leftSeconds;
        Map<Integer, ImGameRoomManage.UserStatus> userStatusMap = pb.userStatus;
        // statusArray stays null when the map is missing or empty. Otherwise each map key becomes
        // the SparseArray key; for example, a map with keys 1 and 2 gives an array of size 2 keyed
        // 1 and 2.
        if (userStatusMap != null && !userStatusMap.isEmpty()) {
            gameRoomInfo.statusArray = new SparseArray<>(userStatusMap.size());
            for (Integer key : userStatusMap.keySet()) {
                ImGameRoomManage.UserStatus pbUserStatus = userStatusMap.get(key);
                GameMultiUserStatus userStatus = new GameMultiUserStatus(pbUserStatus);
                gameRoomInfo.statusArray.put(key, userStatus);
            }
        }

        return gameRoomInfo;
    }
}
