/*
 * Carries one count and one boolean flag, both public and mutable.
 */
package com.kwai.sogame.combus.event;

public class CountFlagEvent {
    public int count;
    public boolean flag;

    public CountFlagEvent(int count, boolean flag) {
        this.count = count;
        this.flag = flag;
    }
}
