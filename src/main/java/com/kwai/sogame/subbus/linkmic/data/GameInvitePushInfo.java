/*
 * Unpacks an incoming invite push into the inviter's uid, the call type, the payload, the invite
 * sequence, the link-mic room id and the media engine type. Unlike the accept and cancel pushes,
 * the room id is read from linkMicId rather than roomId. The engine value overwrites the base
 * default of 1.
 */
package com.kwai.sogame.subbus.linkmic.data;

import com.kuaishou.im.game.nano.ImGameInvite;

public class GameInvitePushInfo extends LinkMicInfo{
    private long inviterId;
    private int callType;
    private String payload;
    private String inviteSeq;

    public GameInvitePushInfo(ImGameInvite.GameInvitePush push) {
        if (push != null) {
            inviterId = push.inviter.uid;
            callType = push.callType;
            payload = push.payload;
            inviteSeq = push.inviteSeq;
            linkMicId = push.linkMicId;
            micMediaEngine = push.medieEngineType;
        }
    }

    public long getInviterId() {
        return inviterId;
    }

    public int getCallType() {
        return callType;
    }

    public String getPayload() {
        return payload;
    }

    public String getInviteSeq() {
        return inviteSeq;
    }
}
