/*
 * Wraps one MultiPlayerGameCancelInviteInfo in a public field, assigned by the constructor and
 * open to reassignment afterward.
 */
package com.kwai.sogame.subbus.game.event;

import com.kwai.sogame.subbus.game.data.MultiPlayerGameCancelInviteInfo;

public class MultiPlayerGameCancelInviteEvent {
    public MultiPlayerGameCancelInviteInfo cancelInviteInfo;

    public MultiPlayerGameCancelInviteEvent(MultiPlayerGameCancelInviteInfo cancelInviteInfo) {
        this.cancelInviteInfo = cancelInviteInfo;
    }
}
