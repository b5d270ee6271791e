/*
 * Event form of UpdateRoomIdParams: gameId and then roomId go unchanged to the parent constructor,
 * and no state is added.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.UpdateRoomIdParams;

/**
 * 用于更换游戏房id或位置等信息事件
 *
 */
public class PSGameUpdateRoomIdEvent extends UpdateRoomIdParams {
    public PSGameUpdateRoomIdEvent(String gameId, String roomId) {
        super(gameId, roomId);
    }
}
