/*
 * Gives one shape to two pushes, a cancelled invite and a leave, so callers read the room id, user
 * uid, source terminal type and payload the same way whichever one arrived.
 */
package com.kwai.sogame.subbus.linkmic.data;

import com.kuaishou.im.game.nano.ImGameFlow;
import com.kuaishou.im.game.nano.ImGameInvite;

/**
 * 要求退出连麦通知，or 邀请被取消
 */
public class LinkMicLeaveEvent extends LinkMicBaseData {
    private long uid;
    private int terminalType;// 来源终端类型
    private String payload;

    /**
     * Built from a cancel-invite push; a null push leaves uid and terminal type at 0 and both
     * strings null.
     */
    public LinkMicLeaveEvent(ImGameInvite.GameCancelInvitePush push) {
        if (push != null) {
            this.linkMicId = push.roomId;
            this.uid = push.user.uid;
            this.terminalType = push.terminalType;
            this.payload = push.payload;
        }
    }

    /**
     * Makes the same copy from a leave push; the object keeps no record of which constructor built
     * it.
     */
    public LinkMicLeaveEvent(ImGameFlow.GameLeavePush push) {
        if (push != null) {
            this.linkMicId = push.roomId;
            this.uid = push.user.uid;
            this.terminalType = push.terminalType;
            this.payload = push.payload;
        }
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(int terminalType) {
        this.terminalType = terminalType;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
