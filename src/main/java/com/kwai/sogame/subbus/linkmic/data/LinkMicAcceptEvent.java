/*
 * Turns a push saying the other side accepted into a plain object: the room id goes into the
 * inherited linkMicId, and the accepting user's uid, call type and payload get their own fields.
 */
package com.kwai.sogame.subbus.linkmic.data;

import com.kuaishou.im.game.nano.ImGameInvite;

/**
 * 对方接受回复连麦
 */
public class LinkMicAcceptEvent extends LinkMicBaseData {

    private long uid;
    private int callType;
    private String payload;

    /**
     * A null push leaves every field at its default, and micMediaEngine keeps the base class's 1
     * because this push sets no engine.
     */
    public LinkMicAcceptEvent(ImGameInvite.GameAcceptPush push) {
        if (push != null) {
            this.linkMicId = push.roomId;
            this.uid = push.user.uid;
            this.callType = push.callType;
            this.payload = push.payload;
        }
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

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
