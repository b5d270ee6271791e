/*
 * Copies an incoming invite push into a plain object. The inviter uid, call type, payload and
 * invite sequence go into its own fields, and the room id and media engine type go into the
 * inherited ones.
 */
package com.kwai.sogame.subbus.linkmic.data;

import com.kuaishou.im.game.nano.ImGameInvite;

/**
 * 长链通知主动邀请连麦事件
 */
public class LinkMicInvitePush extends LinkMicBaseData {

    private long inviterUid;

    private int callType;

    private String payload;

    private String inviteSeq;

    /**
     * With a null push every field keeps its default, so the engine type stays at the base class's
     * 1; otherwise the push's engine value replaces it.
     */
    public LinkMicInvitePush(ImGameInvite.GameInvitePush push) {
        if (push != null) {
            this.inviterUid = push.inviter.uid;
            this.callType = push.callType;
            this.payload = push.payload;
            this.inviteSeq = push.inviteSeq;
            this.linkMicId = push.linkMicId;
            this.micMediaEngine = push.medieEngineType;
        }
    }

    public long getInviterUid() {
        return inviterUid;
    }

    public void setInviterUid(long inviterUid) {
        this.inviterUid = inviterUid;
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

    public String getInviteSeq() {
        return inviteSeq;
    }

    public void setInviteSeq(String inviteSeq) {
        this.inviteSeq = inviteSeq;
    }


}
