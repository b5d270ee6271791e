/*
 * Wraps one obtained GameInfo; the constructor stores it and getGameInfo returns the same
 * reference.
 */
package com.kwai.sogame.subbus.game.event;

import com.kwai.sogame.subbus.game.data.GameInfo;

public class GameInfoObtainEvent {
    
    private GameInfo gameInfo;

    public GameInfoObtainEvent(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }
    
}
