package com.kwai.sogame.subbus.linkmic.data;

import com.kuaishou.im.game.nano.ImGameFlow;
import com.kuaishou.im.game.nano.ImGameInvite;

/**
 * The peer cancelled a link-mic invite or left the link mic.
 */
public class InviteCancelEvent extends LinkMicEvent {

    private long userId;
    private String roomId;
    private String payload;

    public InviteCancelEvent(ImGameInvite.GameCancelInvitePush push) {
        if (push != null) {
            if (push.user != null) {
                userId = push.user.uid;
            }
            roomId = push.roomId;
            linkMicId = push.roomId;
            payload = push.payload;
        }
    }

    public InviteCancelEvent(ImGameFlow.GameLeavePush push) {
        if (push != null) {
            if (push.user != null) {
                userId = push.user.uid;
            }
            roomId = push.roomId;
            linkMicId = push.roomId;
            payload = push.payload;
        }
    }

    public long getUserId() {
        return userId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getPayload() {
        return payload;
    }
}
