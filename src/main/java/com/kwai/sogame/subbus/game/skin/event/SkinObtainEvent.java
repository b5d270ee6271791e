/*
 * Event carrying only a game id, set by the constructor and publicly writable.
 */
package com.kwai.sogame.subbus.game.skin.event;

public class SkinObtainEvent {

    public SkinObtainEvent(String gameId) {
        this.gameId = gameId;
    }
    public String gameId;

}
