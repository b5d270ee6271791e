/*
 * Pairs a user id with a boolean flag, both in public, mutable fields.
 */
package com.kwai.sogame.subbus.game.event;

public class UserIdFlagEvent {
    public long userId;
    public boolean flag;

    public UserIdFlagEvent(long userId, boolean flag) {
        this.userId = userId;
        this.flag = flag;
    }
}
