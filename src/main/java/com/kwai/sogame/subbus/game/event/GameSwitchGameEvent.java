/*
 * Event payload pairing a game id with a room id. Both are private, set once in the constructor
 * and read through getters.
 */
package com.kwai.sogame.subbus.game.event;

import android.support.annotation.Keep;

/**
 * 发送gameId和roomId
 *
 */
@Keep
public class GameSwitchGameEvent {
    private String gameId;
    private String roomId;

    public GameSwitchGameEvent(String gameId, String roomId) {
        this.gameId = gameId;
        this.roomId = roomId;
    }

    public String getGameId() {
        return gameId;
    }

    public String getRoomId() {
        return roomId;
    }
}
