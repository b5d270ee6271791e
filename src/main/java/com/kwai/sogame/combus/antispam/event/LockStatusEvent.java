/*
 * Carries a lock flag and a lock duration in seconds, with no logic.
 */
package com.kwai.sogame.combus.antispam.event;

public class LockStatusEvent {
    public boolean locked;
    public int lockSeconds;

    /**
     * The parameter order is duration first, then flag, which is the reverse of the field order.
     */
    public LockStatusEvent(int lockSeconds, boolean locked) {
        this.locked = locked;
        this.lockSeconds = lockSeconds;
    }
}
