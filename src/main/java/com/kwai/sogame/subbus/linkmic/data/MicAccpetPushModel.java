/*
 * Holds an accept push: the push's room id becomes the link-mic id, and the accepting user's uid,
 * the call type and the server-relayed payload are copied. A null push leaves every field unset.
 */
package com.kwai.sogame.subbus.linkmic.data;

import com.kuaishou.im.game.nano.ImGameInvite;

public class MicAccpetPushModel extends BaseMicModel {

    /**
     * A numeric uid here, unlike the String targetId of LinkMicModel.
     */
    private long targetId;

    private int callType;

    // 服务器透传别人放给我的数据
    private String payload;

    public MicAccpetPushModel(ImGameInvite.GameAcceptPush gameAcceptPush)
    {
        if (gameAcceptPush != null) {
            linkMicId = gameAcceptPush.roomId;
            // Requires the push to carry a user; only the push itself is checked for null.
            targetId = gameAcceptPush.user.uid;
            callType = gameAcceptPush.callType;
            payload = gameAcceptPush.payload;
        }
    }

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
