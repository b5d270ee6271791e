/*
 * Carries a pass-through push: the sending user's uid, the room id as link-mic id, and the payload
 * string the server relays. A null push leaves every field unset; a non-null push must carry a
 * user.
 */
package com.kwai.sogame.subbus.linkmic.data;

import com.kuaishou.im.game.nano.ImGameFlow;

public class MicPassThroughModel extends BaseMicModel {

    // 发的人id
    private long target;

    //服务器透传别人放给我的数据
    private String payload;

    public MicPassThroughModel(ImGameFlow.GamePassThroughPush gamePassThroughPush)
    {
        if (gamePassThroughPush != null) {
            target = gamePassThroughPush.user.uid;
            linkMicId = gamePassThroughPush.roomId;
            payload = gamePassThroughPush.payload;
        }
    }

    public long getTarget() {
        return target;
    }

    public void setTarget(long target) {
        this.target = target;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
