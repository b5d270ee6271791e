/*
 * Public-field holder for a multiplayer game cancel-invite push, copying the game id, terminal
 * type, payload, invite id and the uid of the push's user. The no-argument constructor leaves
 * every field at its default.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.room.manage.nano.ImGameRoomManage;

public class MultiPlayerGameCancelInviteInfo {
    public String gameId;
    public long uid;
    public int terminalType;
    public String payload;
    public String inviteId;

    public MultiPlayerGameCancelInviteInfo() {
    }

    public MultiPlayerGameCancelInviteInfo(ImGameRoomManage.MultiPlayerGameCancelInvitePush pb) {
        gameId = pb.gameId;
        uid = pb.user.uid;
        terminalType = pb.terminalType;
        payload = pb.payload;
        inviteId = pb.inviteId;
    }
}
