/*
 * Event payload holding a list of GameInfo and a list of GameEngine. Only the GameInfo list has a
 * getter; the engine list is stored as given.
 */
package com.kwai.sogame.subbus.game.event;

import com.kwai.sogame.subbus.game.data.GameEngine;
import com.kwai.sogame.subbus.game.data.GameInfo;

import java.util.List;

public class GameInfoListEvent {
    private List<GameInfo> gameInfos;
    private List<GameEngine> filterList;

    public List<GameInfo> getGameInfos() {
        return gameInfos;
    }

    public GameInfoListEvent(List<GameInfo> gameInfos, List<GameEngine> filterList) {
        this.gameInfos = gameInfos;
        this.filterList = filterList;
    }
}
