/*
 * Holds a K-card status as an integer code plus activated and closed flags. Code 1 reads as active
 * and code 2 as closed, and any other code matches neither check.
 */
package com.kwai.sogame.combus.kcard.status;

public class KCardState {
    private int state;
    public boolean activated;
    public boolean closed;

    public KCardState(int state, boolean activated, boolean closed) {
        this.state = state;
        this.activated = activated;
        this.closed = closed;
    }

    public boolean isActiveState() {
        return state == 1;
    }

    public boolean isClosedState() {
        return state == 2;
    }

}
