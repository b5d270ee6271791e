/*
 * Turns a ready push into the room id, the payload, the uid of the user who just became ready, and
 * the uids of all users ready so far.
 */
package com.kwai.sogame.subbus.linkmic.data;

import com.kuaishou.im.game.nano.ImGameFlow;
import com.kuaishou.im.nano.ImBasic;

import java.util.ArrayList;
import java.util.List;

/**
 * 准备就绪事件事件
 */
public class LinkMicReadyEvent extends LinkMicBaseData {
    private long justReadyUid;//恰好准备就绪的用户uid
    private List<Long> readyUserIds;// 已准备好的用户id列表
    public String payload;

    public LinkMicReadyEvent(ImGameFlow.LinkMicReadyPush push) {
        if (push != null) {
            this.linkMicId = push.roomId;
            // justReadyUid stays 0 when the push names no such user.
            if (push.justReadyUser != null) {
                this.justReadyUid = push.justReadyUser.uid;
            }
            // The list is created only for a non-empty array, so getReadyUserIds returns null
            // rather than an empty list when no one is ready. Users 7 and 9 give [7, 9], in array
            // order.
            if (push.readyUser != null && push.readyUser.length > 0) {
                this.readyUserIds = new ArrayList<>(push.readyUser.length);
                for (ImBasic.User user : push.readyUser) {
                    this.readyUserIds.add(user.uid);
                }
            }
            this.payload = push.payload;
        }
    }

    public long getJustReadyUid() {
        return justReadyUid;
    }

    public void setJustReadyUid(long justReadyUid) {
        this.justReadyUid = justReadyUid;
    }

    public List<Long> getReadyUserIds() {
        return readyUserIds;
    }

    public void setReadyUserIds(List<Long> readyUserIds) {
        this.readyUserIds = readyUserIds;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
