/*
 * Carries one reason string and holds no other state or logic.
 */
package com.kwai.sogame.combus.antispam.event;

public class ReasonEvent {

    public String reason;

    public ReasonEvent(String reason) {
        this.reason = reason;
    }
}
