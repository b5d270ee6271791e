/*
 * Holds a single flag saying whether a red dot should show.
 */
package com.kwai.sogame.combus.relation.friendrquest.event;

public class CipherRedChangeEvent {
    public boolean isShowRedDot = false;

    public CipherRedChangeEvent(boolean isShowRedDot) {
        this.isShowRedDot = isShowRedDot;
    }
}
