/*
 * Event exposing one MultiPlayerCancelInvitePush through a public, mutable field set in the
 * constructor.
 */
package com.kwai.sogame.subbus.game.event;

import com.kwai.sogame.subbus.game.data.MultiPlayerCancelInvitePush;

public class RoomDataEvent {

    public MultiPlayerCancelInvitePush data;

    public RoomDataEvent(MultiPlayerCancelInvitePush data) {
        this.data = data;
    }
}
