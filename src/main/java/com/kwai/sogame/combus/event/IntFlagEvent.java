/*
 * Event pairing an int code with a boolean flag; both are public fields set by the constructor.
 */
package com.kwai.sogame.combus.event;

public class IntFlagEvent {
    public int code;
    public boolean flag;

    public IntFlagEvent(int code, boolean flag) {
        this.code = code;
        this.flag = flag;
    }
}
