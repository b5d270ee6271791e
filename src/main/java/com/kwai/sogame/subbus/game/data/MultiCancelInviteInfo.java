/*
 * Copies a MultiPlayerGameCancelInvitePush into public fields: game id, the user's uid, terminal
 * type, payload and invite id. The push and its user must be non-null, since both are read without
 * checks.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.room.manage.nano.ImGameRoomManage;

public class MultiCancelInviteInfo {

    public String gameId;
    public long user;
    public int terminalType;
    public String payload;
    public String inviteId;

    public MultiCancelInviteInfo() {

    }

    public MultiCancelInviteInfo(ImGameRoomManage.MultiPlayerGameCancelInvitePush push) {
        gameId = push.gameId;
        user = push.user.uid;
        terminalType = push.terminalType;
        payload = push.payload;
        inviteId = push.inviteId;
    }
}
