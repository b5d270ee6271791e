/*
 * Plain event holding a game id and a skin id, both set by the constructor and left as public,
 * writable fields.
 */
package com.kwai.sogame.subbus.game.skin.event;

public class UseSkinSuccEvent {
    public UseSkinSuccEvent(String gameId, int skinId) {
        this.gameId = gameId;
        this.skinId = skinId;
    }
    public String gameId;
    public int skinId;

}
