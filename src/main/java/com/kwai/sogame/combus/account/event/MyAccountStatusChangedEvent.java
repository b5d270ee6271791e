/*
 * Event tagged with one of three byte codes. Each is-method compares the stored code with one
 * constant, so any other byte makes all three return false.
 */
package com.kwai.sogame.combus.account.event;

import android.support.annotation.Keep;

@Keep
public class MyAccountStatusChangedEvent {
    public static final byte TYPE_LOAD_COMPLETED = 0;
    public static final byte TYPE_SET_NEW_ACCOUNT = 1;
    public static final byte TYPE_CLEAR_ACCOUNT = 2;

    /**
     * Set only by the constructor, with no range check, so any byte is accepted.
     */
    private byte eventType;

    public MyAccountStatusChangedEvent(byte eventType) {
        this.eventType = eventType;
    }

    public byte getEventType() {
        return eventType;
    }

    public boolean isLoadCompleted() {
        return eventType == TYPE_LOAD_COMPLETED;
    }

    public boolean isSetNewAccount() {
        return TYPE_SET_NEW_ACCOUNT == eventType;
    }

    public boolean isClearAccount() {
        return TYPE_CLEAR_ACCOUNT == eventType;
    }
}
