/*
 * Event exposing one MultiPlayerInvite through a public, mutable field set in the constructor.
 */
package com.kwai.sogame.subbus.game.event;

import com.kwai.sogame.subbus.game.data.MultiPlayerInvite;

public class GameSettingEvent {

    public MultiPlayerInvite data;

    public GameSettingEvent(MultiPlayerInvite data) {
        this.data = data;
    }
}
