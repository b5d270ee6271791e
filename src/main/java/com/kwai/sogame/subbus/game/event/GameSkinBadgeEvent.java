/*
 * Carries a server time and a show flag for the game skin badge in public fields.
 */
package com.kwai.sogame.subbus.game.event;

public class GameSkinBadgeEvent {

    public long serverTime;
    public boolean isShow;

    public GameSkinBadgeEvent(long serverTime, boolean isShow) {
        this.serverTime = serverTime;
        this.isShow = isShow;
    }
}
