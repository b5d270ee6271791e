/*
 * Offers an empty constructor and one that forwards a game id and an int level id to
 * GameLevelParams.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.GameLevelParams;

public class CountedStringEvent extends GameLevelParams {

    public CountedStringEvent(String gameId, int levelId) {
        super(gameId, levelId);
    }

    public CountedStringEvent() {
    }
}
