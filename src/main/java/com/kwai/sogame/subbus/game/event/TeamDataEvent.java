/*
 * Event exposing one MultiPlayerEmojPush through a public, mutable field set in the constructor.
 */
package com.kwai.sogame.subbus.game.event;

import com.kwai.sogame.subbus.game.data.MultiPlayerEmojPush;

public class TeamDataEvent {

    public MultiPlayerEmojPush data;

    public TeamDataEvent(MultiPlayerEmojPush data) {
        this.data = data;
    }
}
