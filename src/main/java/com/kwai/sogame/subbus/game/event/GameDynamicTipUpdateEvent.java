/*
 * Signals that the dynamic tip for one game, named by its id, is to be updated.
 */
package com.kwai.sogame.subbus.game.event;

/**
 * @desc 更新游戏动态提示
 */
public class GameDynamicTipUpdateEvent {
    private String gameId;

    public GameDynamicTipUpdateEvent(String gameId) {
        this.gameId = gameId;
    }

    public String getGameId() {
        return gameId;
    }
}
