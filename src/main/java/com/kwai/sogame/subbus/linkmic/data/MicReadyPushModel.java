/*
 * Unpacks a ready push: the room id as link-mic id, the uid of the user who just became ready, the
 * uids of all ready users, and the relayed payload.
 */
package com.kwai.sogame.subbus.linkmic.data;

import com.kuaishou.im.game.nano.ImGameFlow;
import com.kuaishou.im.nano.ImBasic;

import java.util.ArrayList;
import java.util.List;

public class MicReadyPushModel extends BaseMicModel {

    private long justReadyUser;

    /**
     * Unlike MicReadyModel's list, this one stays null rather than empty when the push lists no
     * ready users, so callers must check for null.
     */
    private List<Long> readyUser;

    public String payload;

    public MicReadyPushModel(ImGameFlow.LinkMicReadyPush linkMicReadyPush) {
        if (linkMicReadyPush != null) {
            linkMicId = linkMicReadyPush.roomId;
            // Without a just-ready user in the push, justReadyUser stays 0.
            if (linkMicReadyPush.justReadyUser != null) {
                justReadyUser = linkMicReadyPush.justReadyUser.uid;
            }
            if (linkMicReadyPush.readyUser != null && linkMicReadyPush.readyUser.length > 0) {
                readyUser = new ArrayList<>(linkMicReadyPush.readyUser.length);
                for (ImBasic.User user : linkMicReadyPush.readyUser) {
                    readyUser.add(user.uid);
                }
            }
            payload = linkMicReadyPush.payload;
        }
    }

    public long getJustReadyUser() {
        return justReadyUser;
    }

    public void setJustReadyUser(long justReadyUser) {
        this.justReadyUser = justReadyUser;
    }

    public List<Long> getReadyUser() {
        return readyUser;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getReadyUser.
     */
    public void setReadyUser(List<Long> readyUser) {
        this.readyUser = readyUser;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
