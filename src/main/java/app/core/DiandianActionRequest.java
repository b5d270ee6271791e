/*
 * Holds a user id and an action code and wraps them into a DianDianActionFeedBack proto whose
 * target user carries that id.
 */
package app.core;

import com.kuaishou.im.game.diandian.nano.ImGameDianDian;
import com.kuaishou.im.nano.ImBasic;

public class DiandianActionRequest {

    private long uid;
    private int action;

    public DiandianActionRequest(long uid, int action) {
        this.uid = uid;
        this.action = action;
    }

    /**
     * Builds a new proto on each call; the target's appId is fixed at 3, and only uid and action
     * come from this object.
     */
    public ImGameDianDian.DianDianActionFeedBack toFeedback() {
        ImGameDianDian.DianDianActionFeedBack feedback = new ImGameDianDian.DianDianActionFeedBack();
        ImBasic.User user = new ImBasic.User();
        user.appId = 3;
        user.uid = uid;
        feedback.target = user;
        feedback.action = action;
        return feedback;
    }

    public long getUid() {
        return uid;
    }

    public int getAction() {
        return action;
    }
}
