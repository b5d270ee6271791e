/*
 * Event carrying a user id, 0 when built with the no-argument constructor; @Keep stops code
 * shrinking from stripping it.
 */
package com.kwai.sogame.combus.relation.friendrquest.event;

import android.support.annotation.Keep;

@Keep
public class FriendRequestChangeEvent {

    private long userId;

    public FriendRequestChangeEvent() {
    }

    public FriendRequestChangeEvent(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}
