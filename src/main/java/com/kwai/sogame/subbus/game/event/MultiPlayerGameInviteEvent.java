/*
 * Wraps one MultiPlayerGameInviteInfo in the public inviteInfo field, assigned by the one-argument
 * constructor and writable afterward.
 */
package com.kwai.sogame.subbus.game.event;

import com.kwai.sogame.subbus.game.data.MultiPlayerGameInviteInfo;

public class MultiPlayerGameInviteEvent {
    public MultiPlayerGameInviteInfo inviteInfo;

    public MultiPlayerGameInviteEvent(MultiPlayerGameInviteInfo inviteInfo) {
        this.inviteInfo = inviteInfo;
    }
}
