package com.kwai.sogame.subbus.linkmic.data;

import com.kuaishou.im.game.nano.ImGameFlow;

/**
 * A payload that a user of the link mic passes through the server to the others.
 */
public class LinkMicPassThroughInfo extends LinkMicEvent {

    private long userId;
    private String payload;

    public LinkMicPassThroughInfo(ImGameFlow.GamePassThroughPush push) {
        if (push != null) {
            if (push.user != null) {
                userId = push.user.uid;
            }
            linkMicId = push.roomId;
            payload = push.payload;
        }
    }

    public long getUserId() {
        return userId;
    }

    public String getPayload() {
        return payload;
    }
}
