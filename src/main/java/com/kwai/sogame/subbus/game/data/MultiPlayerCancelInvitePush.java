/*
 * A public-field copy of a multi-player cancel-invite push, which names the cancelling user by uid
 * and the invite by inviteId.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.room.manage.nano.ImGameRoomManage;

public class MultiPlayerCancelInvitePush {

    public String gameId;
    public long uid;
    public int terminalType;
    public String payload;
    public String inviteId;

    public MultiPlayerCancelInvitePush() {
    }

    /**
     * The push and its user must be non-null; the no-argument constructor leaves the fields empty
     * so they can be filled by hand.
     */
    public MultiPlayerCancelInvitePush(ImGameRoomManage.MultiPlayerGameCancelInvitePush pb) {
        this.gameId = pb.gameId;
        this.uid = pb.user.uid;
        this.terminalType = pb.terminalType;
        this.payload = pb.payload;
        this.inviteId = pb.inviteId;
    }
}
