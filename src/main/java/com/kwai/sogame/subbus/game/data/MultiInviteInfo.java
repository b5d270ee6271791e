/*
 * Holds a multi-player game invite, built from explicit values or from a
 * MultiPlayerGameInvitePush. As an InviteInfo it exposes the inviter, game id, a key and a match
 * type, which the interface defaults map onto the GameInviteable source uid, room id and invite
 * type.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.room.manage.nano.ImGameRoomManage;

public class MultiInviteInfo implements InviteInfo {

    private String gameId;
    private long inviter;
    private int callType;
    private int mediaEngine;
    private String payload;
    private long chatRoomId;
    private String inviteId;

    /**
     * The argument order differs from the field order: inviteId comes second, right after gameId.
     */
    public MultiInviteInfo(String gameId, String inviteId, long inviter, int callType,
                           int mediaEngine, String payload, long chatRoomId) {
        this.gameId = gameId;
        this.inviter = inviter;
        this.callType = callType;
        this.mediaEngine = mediaEngine;
        this.payload = payload;
        this.chatRoomId = chatRoomId;
        this.inviteId = inviteId;
    }

    public MultiInviteInfo(ImGameRoomManage.MultiPlayerGameInvitePush push) {
        gameId = push.gameId;
        inviter = push.inviter.uid;
        callType = push.callType;
        mediaEngine = push.mediaEngineType;
        payload = push.payload;
        chatRoomId = push.chatRoomId;
        inviteId = push.inviteId;
    }

    public int getCallType() {
        return callType;
    }

    public int getMediaEngine() {
        return mediaEngine;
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

    @Override
    public long getInviter() {
        return inviter;
    }

    @Override
    public String getGameId() {
        return gameId;
    }

    @Override
    public String getKey() {
        // The key is the invite id, unlike MutiGameInviteInfo, which keys by invite sequence.
        return inviteId;
    }

    @Override
    public int getMatchType() {
        // Fixed at 3 for every instance.
        return 3;
    }

}
