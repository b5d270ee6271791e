/*
 * Builds an Invitation from a multiplayer game invite push, keeping the inviter uid, game, chat
 * room, call and media settings, and payload. Through the interface, getUid yields the inviter,
 * getRoomKey the invite id, and getInviteType the same constant 3 as GameInviteRecord.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.room.manage.nano.ImGameRoomManage;

public class MultiPlayerGameInvite implements Invitation {

    private long inviterUid;
    private String inviteId;
    private String gameId;
    private long chatRoomId;
    private int callType;
    private String payload;
    private int mediaEngineType;

    public MultiPlayerGameInvite(ImGameRoomManage.MultiPlayerGameInvitePush pb) {
        this.gameId = pb.gameId;
        // Throws if the push carries no inviter.
        this.inviterUid = pb.inviter.uid;
        this.callType = pb.callType;
        this.mediaEngineType = pb.mediaEngineType;
        this.payload = pb.payload;
        this.chatRoomId = pb.chatRoomId;
        this.inviteId = pb.inviteId;
    }

    @Override
    public long getUid() {
        return inviterUid;
    }

    @Override
    public String getGameId() {
        return gameId;
    }

    @Override
    public String getRoomKey() {
        return inviteId;
    }

    @Override
    public int getInviteType() {
        return 3;
    }
}
