/*
 * Carries a message relayed over the long connection: the sender's uid, the room id in linkMicId,
 * and a payload string left for the caller to read.
 */
package com.kwai.sogame.subbus.linkmic.data;

import com.kuaishou.im.game.nano.ImGameFlow;

/**
 * 长链透传的事件
 */
public class LinkMicPassThroughEvent extends LinkMicBaseData {

    private long uid;
    private String payload;

    /**
     * A null push leaves uid at 0 and both strings null.
     */
    public LinkMicPassThroughEvent(ImGameFlow.GamePassThroughPush push) {
        if (push != null) {
            this.uid = push.user.uid;
            this.linkMicId = push.roomId;
            this.payload = push.payload;
        }
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
