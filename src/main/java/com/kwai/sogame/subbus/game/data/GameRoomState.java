/*
 * Converts a room info protobuf into the room status, the seconds left and each user's status,
 * keyed by the integer position from the protobuf map.
 */
package com.kwai.sogame.subbus.game.data;

import android.util.SparseArray;

import com.kuaishou.im.game.room.manage.nano.ImGameRoomManage;

import java.util.Map;

/**
 * 房间状态数据
 *
 */
public class GameRoomState {
    public int gameRoomStatus; // 房间状态
    public int leftSeconds; // 剩余游戏时间（秒）
    public SparseArray<UserStatusItem> userStatuses;

    /**
     * Returns null for a null protobuf.
     */
    public static GameRoomState fromGameRoomInfo(ImGameRoomManage.GameRoomInfo pb) {
        if (pb == null) {
            return null;
        }

        GameRoomState info = new GameRoomState();
        info.gameRoomStatus = pb.gameRoomStatus;
        info.leftSeconds = pb.leftSeconds;
        Map<Integer, ImGameRoomManage.UserStatus> userStatusMap = pb.userStatus;
        // userStatuses stays null when the map is missing or empty. Otherwise each entry becomes a
        // UserStatusItem under the same integer key, in a SparseArray sized to the map.
        if(userStatusMap != null && !userStatusMap.isEmpty()) {
            info.userStatuses = new SparseArray<>(userStatusMap.size());
            for(Integer pos : userStatusMap.keySet()) {
                ImGameRoomManage.UserStatus userStatus = userStatusMap.get(pos);
                UserStatusItem userStatusItem = new UserStatusItem(userStatus);
                info.userStatuses.put(pos, userStatusItem);
            }
        }

        return info;
    }

}
