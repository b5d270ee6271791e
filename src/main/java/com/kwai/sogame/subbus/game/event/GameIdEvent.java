/*
 * Event payload that carries a single game id, set at construction.
 */
package com.kwai.sogame.subbus.game.event;

public class GameIdEvent {
    private String gameId;

    public GameIdEvent(String gameId) {
        this.gameId = gameId;
    }

    public String getGameId() {
        return gameId;
    }
}
