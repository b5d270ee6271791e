/*
 * Holds an integer state and two public flags. The state stays private and can only be tested
 * against the values 1 and 2.
 */
package com.kwai.sogame.combus.kcard.state;

public class KCardStatus {
    private int state;
    public boolean primaryFlag;
    public boolean secondaryFlag;

    public KCardStatus(int state, boolean primaryFlag, boolean secondaryFlag) {
        this.state = state;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
    }

    /**
     * Any state other than 1 or 2 makes both tests return false.
     */
    public boolean isStateOne() {
        return state == 1;
    }

    public boolean isStateTwo() {
        return state == 2;
    }
}
