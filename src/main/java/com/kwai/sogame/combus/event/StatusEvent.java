/*
 * Pairs an int status code with an enabled flag, both public.
 */
package com.kwai.sogame.combus.event;

public class StatusEvent {
    public int status;
    public boolean enabled;

    public StatusEvent(int status, boolean enabled) {
        this.status = status;
        this.enabled = enabled;
    }
}
