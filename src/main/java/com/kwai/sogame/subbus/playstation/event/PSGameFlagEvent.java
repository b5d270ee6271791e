/*
 * Carries one boolean fixed at construction and read back through getFlag.
 */
package com.kwai.sogame.subbus.playstation.event;

public class PSGameFlagEvent {

    private boolean flag;

    public PSGameFlagEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }

}
