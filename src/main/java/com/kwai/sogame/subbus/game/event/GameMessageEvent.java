/*
 * Carries either a room heartbeat plus message text with flagged set to false, or, through the
 * boolean constructor, only a flag with gameData and message left null.
 */
package com.kwai.sogame.subbus.game.event;

import com.kwai.sogame.subbus.game.data.GameRoomHeartbeat;

public class GameMessageEvent {
    public GameRoomHeartbeat gameData;
    private boolean flagged;
    public String message;

    public GameMessageEvent(GameRoomHeartbeat gameData, String message) {
        this.gameData = gameData;
        this.flagged = false;
        this.message = message;
    }

    public GameMessageEvent(boolean flagged) {
        this.flagged = flagged;
    }

    public boolean isFlagged() {
        return flagged;
    }
}
