/*
 * Copies the fields of a GameInvitePush, including the inviter's uid, into a read-only result;
 * with a null push every field keeps its default of null or zero.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameInvite;

/**
 * 游戏邀请 推送结果
 */
public class InviteGamePushResult {

    private String gameId;
    private String roomId;
    private String inviteSeq;
    private String linkMicId;
    private int mediaEngineType;

    private long inviterId;

    private String payload;

    public InviteGamePushResult(ImGameInvite.GameInvitePush push) {
        if (push != null) {
            gameId = push.gameId;
            roomId = push.roomId;
            inviteSeq = push.inviteSeq;
            linkMicId = push.linkMicId;
            payload = push.payload;
            mediaEngineType = push.medieEngineType;
            // Reads push.inviter.uid directly, so a non-null push is expected to carry an inviter;
            // without one this line throws a NullPointerException.
            inviterId = push.inviter.uid;
        }
    }

    public String getGameId() {
        return gameId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getInviteSeq() {
        return inviteSeq;
    }

    public String getLinkMicId() {
        return linkMicId;
    }

    public String getPayload() {
        return payload;
    }

    public int getMediaEngineType() {
        return mediaEngineType;
    }

    public long getInviterId() {
        return inviterId;
    }
}
