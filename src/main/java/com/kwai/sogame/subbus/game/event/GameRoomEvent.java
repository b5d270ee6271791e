/*
 * Carries one UserProfile as room information in a public field that can be reassigned.
 */
package com.kwai.sogame.subbus.game.event;

import com.kwai.sogame.subbus.game.data.UserProfile;

/**
 * 房间事件
 */
public class GameRoomEvent {
    public UserProfile roomInfo;

    public GameRoomEvent(UserProfile roomInfo) {
        this.roomInfo = roomInfo;
    }
}
