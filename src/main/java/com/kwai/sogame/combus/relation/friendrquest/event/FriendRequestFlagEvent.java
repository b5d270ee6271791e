/*
 * Event carrying one on/off flag, set by its only constructor.
 */
package com.kwai.sogame.combus.relation.friendrquest.event;

public class FriendRequestFlagEvent {
    public boolean enabled = false;

    public FriendRequestFlagEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
