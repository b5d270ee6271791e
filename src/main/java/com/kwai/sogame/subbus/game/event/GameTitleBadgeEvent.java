/*
 * Carries a server timestamp and whether to show the game title badge, both as public fields.
 */
package com.kwai.sogame.subbus.game.event;

public class GameTitleBadgeEvent {

    public long serverTime;
    public boolean isShow;

    public GameTitleBadgeEvent(long serverTime, boolean isShow) {
        this.serverTime = serverTime;
        this.isShow = isShow;
    }
}
