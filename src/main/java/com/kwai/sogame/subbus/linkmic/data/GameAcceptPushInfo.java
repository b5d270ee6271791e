/*
 * Copies the room id, the accepting user's uid, the call type and the payload out of a game-accept
 * push into plain fields. A null push leaves linkMicId and payload null, userId and callType 0,
 * and micMediaEngine at its base default of 1.
 */
package com.kwai.sogame.subbus.linkmic.data;

import com.kuaishou.im.game.nano.ImGameInvite;

public class GameAcceptPushInfo extends LinkMicInfo{
    private long userId;
    private int callType;
    private String payload;

    public GameAcceptPushInfo(ImGameInvite.GameAcceptPush push) {
        if (push != null) {
            linkMicId = push.roomId;
            userId = push.user.uid;
            callType = push.callType;
            payload = push.payload;
        }
    }

    public long getUserId() {
        return userId;
    }

    public int getCallType() {
        return callType;
    }

    public String getPayload() {
        return payload;
    }
}
