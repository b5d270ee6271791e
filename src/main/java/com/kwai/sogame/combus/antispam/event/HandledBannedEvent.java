/*
 * Event that pairs an error code with a handled flag, and the constructor takes the code first.
 */
package com.kwai.sogame.combus.antispam.event;

public class HandledBannedEvent {
    public boolean handled;
    public int errorCode;

    public HandledBannedEvent(int errorCode, boolean handled) {
        this.handled = handled;
        this.errorCode = errorCode;
    }
}
