/*
 * Holds one user id fixed at construction, read back through getUserId.
 */
package com.kwai.sogame.subbus.linkmic.event;

public class UserIdHolder {
    private long userId;

    public UserIdHolder(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}
