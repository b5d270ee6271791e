/*
 * Wraps one MultiInviteInfo in a public field as the event payload.
 */
package com.kwai.sogame.subbus.game.event;

import com.kwai.sogame.subbus.game.data.MultiInviteInfo;

public class MultiInviteEvent {

    public MultiInviteInfo info;

    public MultiInviteEvent(MultiInviteInfo info) {
        this.info = info;
    }
}
