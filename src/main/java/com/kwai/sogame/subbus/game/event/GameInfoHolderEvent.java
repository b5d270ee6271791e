/*
 * Holds one GameInfo reference that is set once by the constructor and afterwards only read.
 */
package com.kwai.sogame.subbus.game.event;

import com.kwai.sogame.subbus.game.data.GameInfo;

/**
 * 游戏信息持有事件
 */
public class GameInfoHolderEvent {
    private GameInfo gameInfo;

    /**
     * A null GameInfo is accepted and stored.
     */
    public GameInfoHolderEvent(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }
}
