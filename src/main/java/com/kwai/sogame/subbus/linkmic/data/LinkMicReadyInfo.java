package com.kwai.sogame.subbus.linkmic.data;

import com.kuaishou.im.game.nano.ImGameFlow;

/**
 * A user of the link mic is ready: the push names the user who just got ready and a payload.
 */
public class LinkMicReadyInfo extends LinkMicEvent {

    private long userId;
    private String payload;

    public LinkMicReadyInfo(ImGameFlow.LinkMicReadyPush push) {
        if (push != null) {
            if (push.justReadyUser != null) {
                userId = push.justReadyUser.uid;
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
