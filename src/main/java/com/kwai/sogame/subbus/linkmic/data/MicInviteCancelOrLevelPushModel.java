/*
 * Brings an invite-cancel push and a leave push into one shape so both can be handled alike. Each
 * constructor copies the room id as link-mic id, the uid of the push's user, the terminal type and
 * the relayed payload; they differ only in the proto type they read. A null push leaves every
 * field unset.
 */
package com.kwai.sogame.subbus.linkmic.data;

import com.kuaishou.im.game.nano.ImGameFlow;
import com.kuaishou.im.game.nano.ImGameInvite;

public class MicInviteCancelOrLevelPushModel extends BaseMicModel {

    private long target;

    private int terminalType;

    // 服务器透传别人放给我的数据
    private String payload;

    public MicInviteCancelOrLevelPushModel(ImGameInvite.GameCancelInvitePush gameCancelInvitePush) {
        if (gameCancelInvitePush != null) {
            linkMicId = gameCancelInvitePush.roomId;
            // Requires the push to carry a user; only the push itself is checked for null.
            target = gameCancelInvitePush.user.uid;
            terminalType = gameCancelInvitePush.terminalType;
            payload = gameCancelInvitePush.payload;
        }
    }

    public MicInviteCancelOrLevelPushModel(ImGameFlow.GameLeavePush gameLeavePush) {
        if (gameLeavePush != null) {
            linkMicId = gameLeavePush.roomId;
            // Same requirement as the cancel push: the user must be present.
            target = gameLeavePush.user.uid;
            terminalType = gameLeavePush.terminalType;
            payload = gameLeavePush.payload;
        }
    }

    public long getTarget() {
        return target;
    }

    public void setTarget(long target) {
        this.target = target;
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
