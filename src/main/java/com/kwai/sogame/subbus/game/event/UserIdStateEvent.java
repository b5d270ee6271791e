/*
 * Pairs a user id with a boolean flag in public, mutable fields, the same shape as
 * UserIdFlagEvent.
 */
package com.kwai.sogame.subbus.game.event;

public class UserIdStateEvent {
    public long userId;
    public boolean flag;

    public UserIdStateEvent(long userId, boolean flag) {
        this.userId = userId;
        this.flag = flag;
    }
}
