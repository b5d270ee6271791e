/*
 * Pairs a user uid and call type with a snapshot of the link; it is a plain mutable holder with no
 * checks, and the snapshot stays null until setSnapshot is called.
 */
package com.kwai.sogame.subbus.linkmic.data;

/**
 * 闪连会话对象
 */
public class LinkMicSession {

    private LinkMicSnapshot snapshot;

    private long uid;

    private int callType;

    public LinkMicSnapshot getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(LinkMicSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }
}
