/*
 * Maps two different server pushes, a cancelled game invite and a player leaving a game, onto one
 * shape holding the room id, the user's uid, the terminal type and the payload. Either constructor
 * given null keeps every field at its default.
 */
package com.kwai.sogame.subbus.linkmic.data;

import com.kuaishou.im.game.nano.ImGameFlow;
import com.kuaishou.im.game.nano.ImGameInvite;

public class GameCancelInfo extends LinkMicInfo{
    private long userId;
    private int terminalType;
    private String payload;

    public GameCancelInfo(ImGameInvite.GameCancelInvitePush push) {
        if (push != null) {
            linkMicId = push.roomId;
            userId = push.user.uid;
            terminalType = push.terminalType;
            payload = push.payload;
        }
    }

    /**
     * Same mapping as the invite-cancel constructor: the push's roomId becomes linkMicId.
     */
    public GameCancelInfo(ImGameFlow.GameLeavePush push) {
        if (push != null) {
            linkMicId = push.roomId;
            userId = push.user.uid;
            terminalType = push.terminalType;
            payload = push.payload;
        }
    }

    public long getUserId() {
        return userId;
    }
}
