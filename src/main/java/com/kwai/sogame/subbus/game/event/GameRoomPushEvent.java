/*
 * Wraps a single GameRoomPush in a public field set by the constructor.
 */
package com.kwai.sogame.subbus.game.event;

import com.kwai.sogame.subbus.game.data.GameRoomPush;

public class GameRoomPushEvent {
    public GameRoomPush roomPush;

    public GameRoomPushEvent(GameRoomPush roomPush) {
        this.roomPush = roomPush;
    }
}
