/*
 * A public-field copy of a multi-player accept push: the game, call type, payload, accepting
 * user's uid and invite id.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.room.manage.nano.ImGameRoomManage;

public class MultiPlayerAcceptPush {

    public String gameId;
    public int callType;
    public String payload;
    public long uid;
    public String inviteId;

    public MultiPlayerAcceptPush() {
    }

    /**
     * The push and its user are read without checks, so both must be non-null.
     */
    public MultiPlayerAcceptPush(ImGameRoomManage.MultiPlayerGameAcceptPush pb) {
        this.gameId = pb.gameId;
        this.callType = pb.callType;
        this.payload = pb.payload;
        this.uid = pb.user.uid;
        this.inviteId = pb.inviteId;
    }
}
