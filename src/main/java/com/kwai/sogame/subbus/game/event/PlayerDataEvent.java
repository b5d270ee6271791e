/*
 * Event exposing one MultiPlayerAcceptPush through a public, mutable field set in the constructor.
 */
package com.kwai.sogame.subbus.game.event;

import com.kwai.sogame.subbus.game.data.MultiPlayerAcceptPush;

public class PlayerDataEvent {

    public MultiPlayerAcceptPush data;

    public PlayerDataEvent(MultiPlayerAcceptPush data) {
        this.data = data;
    }
}
