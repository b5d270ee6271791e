/*
 * Carries one UserProfile in a public roomInfo field, shaped like GameRoomEvent but a distinct
 * class.
 */
package com.kwai.sogame.subbus.game.event;

import com.kwai.sogame.subbus.game.data.UserProfile;

/**
 * 房间选择事件
 */
public class GameRoomSelectEvent {
    public UserProfile roomInfo;

    public GameRoomSelectEvent(UserProfile roomInfo) {
        this.roomInfo = roomInfo;
    }
}
