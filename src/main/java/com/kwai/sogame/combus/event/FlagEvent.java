/*
 * Carries a single public, mutable boolean flag as an event payload.
 */
package com.kwai.sogame.combus.event;

public class FlagEvent {
    public boolean flag;

    public FlagEvent(boolean flag) {
        this.flag = flag;
    }
}
