/*
 * Wraps one GameInfo as an event payload, held in a private field with no accessor.
 */
package com.kwai.sogame.subbus.game.event;

import com.kwai.sogame.subbus.game.data.GameInfo;

public class GameInfoEvent {
    private GameInfo gameInfo;

    public GameInfoEvent(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }
}
