/*
 * Event pairing a user id with an int type; both are public fields set by the constructor.
 */
package com.kwai.sogame.combus.event;

public class UserTypeEvent {
    public long userId;
    public int type;

    public UserTypeEvent(long userId, int type) {
        this.userId = userId;
        this.type = type;
    }
}
