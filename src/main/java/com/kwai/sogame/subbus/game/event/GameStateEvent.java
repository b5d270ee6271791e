/*
 * Event exposing one MultiPlayerRoomInfo through a public, mutable field set in the constructor.
 */
package com.kwai.sogame.subbus.game.event;

import com.kwai.sogame.subbus.game.data.MultiPlayerRoomInfo;

public class GameStateEvent {

    public MultiPlayerRoomInfo data;

    public GameStateEvent(MultiPlayerRoomInfo data) {
        this.data = data;
    }
}
