package com.kwai.sogame.subbus.game.event;

import com.kwai.sogame.subbus.game.data.GameEngine;
import com.kwai.sogame.subbus.game.data.GameInfo;

/**
 * Type 1 follows a finished download (files ready), type 2 a failed one. Types 1 and 2 are told
 * apart only by eventType. Each constructor fills just one of gameInfo and
 * filter and leaves the other null, whatever type is passed.
 */
public class TypedGameEvent {
    private GameInfo gameInfo;
    private GameEngine filter;
    private int eventType;

    public TypedGameEvent(int eventType,GameInfo gameInfo) {
        this.eventType = eventType;
        this.gameInfo = gameInfo;
    }

    public TypedGameEvent(int eventType, GameEngine filter) {
        this.eventType = eventType;
        this.filter = filter;
    }

    public boolean isFirstType(){
        return 1==eventType;
    }

    public boolean isSecondType(){
        return 2==eventType;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public GameEngine getFilter() {
        return filter;
    }
}
