/*
 * Plain holder for a multiplayer game accept push, filled field by field or copied from the push
 * itself.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.room.manage.nano.ImGameRoomManage;

public class GameInviteInfo2 {
    public String gameId;
    public int callType;
    public String payload;
    public long uid;
    public String inviteId;

    public GameInviteInfo2() {
    }

    public GameInviteInfo2(ImGameRoomManage.MultiPlayerGameAcceptPush push) {
        this.gameId = push.gameId;
        this.callType = push.callType;
        this.payload = push.payload;
        // Keeps only the user's uid, so push.user must not be null or this throws
        // NullPointerException.
        this.uid = push.user.uid;
        this.inviteId = push.inviteId;
    }
}
