/*
 * Pairs a user id with an action code and turns them into the DianDianActionFeedBack message for
 * that user.
 */
package com.kwai.sogame.subbus.diandian.data;

import com.kuaishou.im.game.diandian.nano.ImGameDianDian;
import com.kuaishou.im.nano.ImBasic;

public class DianDianActionData {

    private long userId;
    private int action;


    public DianDianActionData(long userId,int action){
        this.userId = userId;
        this.action = action;
    }

    public ImGameDianDian.DianDianActionFeedBack toPb() {
        ImGameDianDian.DianDianActionFeedBack pb = new ImGameDianDian.DianDianActionFeedBack();
        pb.target = new ImBasic.User();
        // Every target built here gets appId 3; only uid and action change between calls.
        pb.target.appId = 3;
        pb.target.uid = userId;
        pb.action = action;
        return pb;
    }

    public long getUserId() {
        return userId;
    }

    public int getAction() {
        return action;
    }
}
