/*
 * Holds a multi-player game invite with public, settable fields and a derived target id. Both
 * constructors prefer the chat room id when it is positive; otherwise they use the first listed
 * user when built by hand, or the inviter when built from a MultiPlayerGameInvitePush. As an
 * InviteInfo it is keyed by invite sequence.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.room.manage.nano.ImGameRoomManage;

import java.util.List;

public class MutiGameInviteInfo implements InviteInfo {

    public long inviter;
    public String inviteSeq;
    public String gameId;
    public long chatRoomId;
    public int callType;
    public String inviteId;
    public int mediaEngineType;
    public String payload;
    /**
     * A single long that is either a chat room id or a user uid, depending on which constructor
     * rule applied; nothing here records which one.
     */
    public long target;

    public MutiGameInviteInfo(List<Long> userList, long inviter, String inviteSeq, String gameId,
                              long chatRoomId, int callType, String inviteId,
                              int mediaEngineType, String payload) {
        this.inviter = inviter;
        this.inviteSeq = inviteSeq;
        this.gameId = gameId;
        this.chatRoomId = chatRoomId;
        this.callType = callType;
        this.inviteId = inviteId;
        this.mediaEngineType = mediaEngineType;
        this.payload = payload;
        // A chat room takes precedence over the user list: chatRoomId 55 with users [7, 8] gives
        // target 55, while chatRoomId 0 gives target 7.
        if (chatRoomId > 0) {
            target = chatRoomId;
        } else if (userList != null && userList.size() > 0) {
            // With no positive chat room and a null or empty user list, target stays 0.
            target = userList.get(0);
        }
    }

    public MutiGameInviteInfo(ImGameRoomManage.MultiPlayerGameInvitePush push) {
        // push.inviter is read without a check, so the push must carry an inviter.
        inviter = push.inviter.uid;
        inviteSeq = push.inviteSeq;
        gameId = push.gameId;
        chatRoomId = push.chatRoomId;
        callType = push.callType;
        inviteId = push.inviteId;
        mediaEngineType = push.mediaEngineType;
        payload = push.payload;
        if (push.chatRoomId > 0) {
            target = push.chatRoomId;
        } else {
            // Without a chat room the push case falls back to the inviter, not to any listed user.
            target = inviter;
        }
    }

    @Override
    public long getInviter() {
        return inviter;
    }

    public long getTarget() {
        return target;
    }

    public void setInviter(long inviter) {
        this.inviter = inviter;
    }

    public String getInviteSeq() {
        return inviteSeq;
    }

    public void setInviteSeq(String inviteSeq) {
        this.inviteSeq = inviteSeq;
    }

    @Override
    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public long getChatRoomId() {
        return chatRoomId;
    }

    /**
     * Does not recompute target, which keeps the value chosen at construction.
     */
    public void setChatRoomId(long chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public String getInviteId() {
        return inviteId;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }

    public int getMediaEngineType() {
        return mediaEngineType;
    }

    public void setMediaEngineType(int mediaEngineType) {
        this.mediaEngineType = mediaEngineType;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    @Override
    public String getKey() {
        // Keyed by invite sequence, so setInviteSeq also changes the room id that getRoomId2
        // reports to GameInviteable callers.
        return inviteSeq;
    }

    @Override
    public int getMatchType() {
        return 3;
    }

}
