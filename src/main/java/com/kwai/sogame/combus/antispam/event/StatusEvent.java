/*
 * Pairs an integer status code with a success flag, both public and mutable.
 */
package com.kwai.sogame.combus.antispam.event;

public class StatusEvent {

    public boolean success;
    public int code;

    public StatusEvent(int code, boolean success) {
        this.success = success;
        this.code = code;
    }
}
