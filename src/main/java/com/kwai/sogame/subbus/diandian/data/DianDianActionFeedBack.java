/*
 * Holds a target user id and an action code, and converts them into the protobuf feedback message.
 * Neither value is checked, and both are read-only after construction. toPB builds a new message
 * on each call.
 */
package com.kwai.sogame.subbus.diandian.data;

import com.kuaishou.im.game.diandian.nano.ImGameDianDian;
import com.kuaishou.im.nano.ImBasic;

public class DianDianActionFeedBack {
    private long target;
    private int action;

    public DianDianActionFeedBack(long target, int action) {
        this.target = target;
        this.action = action;
    }

    public ImGameDianDian.DianDianActionFeedBack toPB() {
        ImGameDianDian.DianDianActionFeedBack feedBack = new ImGameDianDian.DianDianActionFeedBack();
        feedBack.target = new ImBasic.User();
        // The user's app id is fixed at 3 for every target, and only the uid comes from the
        // constructor.
        feedBack.target.appId = 3;
        feedBack.target.uid = target;
        feedBack.action = action;
        return feedBack;
    }

    public long getTarget() {
        return target;
    }

    public int getAction() {
        return action;
    }
}
