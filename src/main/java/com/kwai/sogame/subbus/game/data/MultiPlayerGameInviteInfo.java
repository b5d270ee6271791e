/*
 * Holds a multiplayer game invite: who invited, for which game and invite, the call and media
 * engine types, the payload and the chat room. It comes from explicit values or from an invite
 * push. It also serves as a UserProfile, but those getters return invite fields, not profile data.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.room.manage.nano.ImGameRoomManage;

public class MultiPlayerGameInviteInfo implements UserProfile {
    private long inviterUid;
    private String gameId;
    private String inviteId;
    private int callType;
    private int mediaEngineType;
    private String payload;
    private long chatRoomId;

    /**
     * The parameter order is gameId, inviteId, inviterUid, which is not the field order, so
     * positional callers must keep to it.
     */
    public MultiPlayerGameInviteInfo(String gameId, String inviteId, long inviterUid,
                                     int callType, int mediaEngineType, String payload, long chatRoomId) {
        this.gameId = gameId;
        this.inviterUid = inviterUid;
        this.callType = callType;
        this.mediaEngineType = mediaEngineType;
        this.payload = payload;
        this.chatRoomId = chatRoomId;
        this.inviteId = inviteId;
    }

    public MultiPlayerGameInviteInfo(ImGameRoomManage.MultiPlayerGameInvitePush pb) {
        gameId = pb.gameId;
        // The uid is read from pb.inviter, so the inviter must be present in the push.
        inviterUid = pb.inviter.uid;
        callType = pb.callType;
        mediaEngineType = pb.mediaEngineType;
        payload = pb.payload;
        chatRoomId = pb.chatRoomId;
        inviteId = pb.inviteId;
    }

    public int getCallType() {
        return callType;
    }

    public int getMediaEngineType() {
        return mediaEngineType;
    }

    public String getPayload() {
        return payload;
    }

    public long getChatRoomId() {
        return chatRoomId;
    }

    public String getInviteId() {
        return inviteId;
    }

    /**
     * The UserProfile uid is the inviter's uid.
     */
    @Override
    public long getUid() {
        return inviterUid;
    }

    /**
     * The nickname slot returns the game id, not a user's name.
     */
    @Override
    public String getNickname() {
        return gameId;
    }

    /**
     * The avatar URL slot returns the invite id.
     */
    @Override
    public String getAvatarUrl() {
        return inviteId;
    }

    /**
     * Always returns the fixed value 3, whatever the invite.
     */
    @Override
    public int getGender() {
        return 3;
    }
}
