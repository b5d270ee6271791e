/*
 * Event object that holds a single public reason string, set at construction.
 */
package com.kwai.sogame.combus.antispam.event;

public class UnbanRequestEvent {
    public String reason;

    public UnbanRequestEvent(String reason) {
        this.reason = reason;
    }
}
