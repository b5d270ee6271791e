/*
 * Wraps a pass-through push, keeping only the sending user's uid, the room id and an uninterpreted
 * payload string.
 */
package com.kwai.sogame.subbus.linkmic.data;

import com.kuaishou.im.game.nano.ImGameFlow;

public class GamePassThroughInfo extends LinkMicInfo{
    private long userId;
    private String payload;

    public GamePassThroughInfo(ImGameFlow.GamePassThroughPush push) {
        if (push != null) {
            userId = push.user.uid;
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
