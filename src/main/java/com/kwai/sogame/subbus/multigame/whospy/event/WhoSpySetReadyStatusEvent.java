/*
 * Carries a single int ready-status value to whoever receives the event.
 */
package com.kwai.sogame.subbus.multigame.whospy.event;

public class WhoSpySetReadyStatusEvent {

    public int status;

    public WhoSpySetReadyStatusEvent(int status) {
        this.status = status;
    }
}
