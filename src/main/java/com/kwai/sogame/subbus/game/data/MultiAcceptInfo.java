/*
 * Copies a MultiPlayerGameAcceptPush into public fields: game id, call type, payload, the pushed
 * user's uid and invite id; the no-argument constructor leaves them for the caller to fill.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.room.manage.nano.ImGameRoomManage;

public class MultiAcceptInfo {

    public String gameId;
    public int callType;
    public String payload;
    public long user;
    public String inviteId;

    public MultiAcceptInfo() {

    }

    public MultiAcceptInfo(ImGameRoomManage.MultiPlayerGameAcceptPush push) {
        gameId = push.gameId;
        callType = push.callType;
        payload = push.payload;
        user = push.user.uid;
        inviteId = push.inviteId;
    }
}
