/*
 * Wraps one MultiCancelInviteInfo in a public field so it travels as its own event type.
 */
package com.kwai.sogame.subbus.game.event;

import com.kwai.sogame.subbus.game.data.MultiCancelInviteInfo;

public class MultiCancelInviteEvent {
    public MultiCancelInviteInfo info;

    public MultiCancelInviteEvent(MultiCancelInviteInfo info){
        this.info = info;
    }
}
