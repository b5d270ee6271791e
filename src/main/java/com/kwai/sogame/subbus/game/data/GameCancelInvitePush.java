/*
 * Copies a multiplayer game cancel-invite push into a plain mutable holder. The inviter is reduced
 * to its uid, so the push's user field must be non-null.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.room.manage.nano.ImGameRoomManage;

public class GameCancelInvitePush {
    public String gameId;
    public long inviterUid;
    public int terminalType;
    public String payload;
    public String inviteId;

    public GameCancelInvitePush() {
    }

    public GameCancelInvitePush(ImGameRoomManage.MultiPlayerGameCancelInvitePush pb) {
        this.gameId = pb.gameId;
        this.inviterUid = pb.user.uid;
        this.terminalType = pb.terminalType;
        this.payload = pb.payload;
        this.inviteId = pb.inviteId;
    }
}
