package com.kwai.sogame.subbus.linkmic.data;

import com.kuaishou.im.game.nano.ImGameInvite;
import com.kwai.sogame.combus.account.AccountManager;

/**
 * The peer accepted a link-mic invite: it comes from the accepting user to the signed-in user.
 */
public class InviteEvent extends LinkMicEvent {

    private String roomId;
    private long fromUser;
    private long toUser;
    private String payload;

    public InviteEvent(ImGameInvite.GameAcceptPush push) {
        if (push != null) {
            roomId = push.roomId;
            linkMicId = push.roomId;
            payload = push.payload;
            if (push.user != null) {
                fromUser = push.user.uid;
            }
            toUser = AccountManager.getInstance().getUserId();
        }
    }

    public String getRoomId() {
        return roomId;
    }

    public long getFromUser() {
        return fromUser;
    }

    public long getToUser() {
        return toUser;
    }

    public String getPayload() {
        return payload;
    }
}
