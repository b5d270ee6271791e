/*
 * Public-field holder for a multiplayer game accept push, copying the game id, call type, payload,
 * invite id and the uid of the push's user. The no-argument constructor leaves every field at its
 * default.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.room.manage.nano.ImGameRoomManage;

public class MultiPlayerGameAcceptInfo {
    public String gameId;
    public int callType;
    public String payload;
    public long uid;
    public String inviteId;

    public MultiPlayerGameAcceptInfo() {
    }

    public MultiPlayerGameAcceptInfo(ImGameRoomManage.MultiPlayerGameAcceptPush pb) {
        gameId = pb.gameId;
        callType = pb.callType;
        payload = pb.payload;
        uid = pb.user.uid;
        inviteId = pb.inviteId;
    }
}
