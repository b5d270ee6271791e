/*
 * Parses a ready push sent when one participant finishes preparing. It keeps the room id, the uid
 * of the user who just became ready, the uids of every user ready so far, and the payload.
 */
package com.kwai.sogame.subbus.linkmic.data;

import com.kuaishou.im.game.nano.ImGameFlow;
import com.kuaishou.im.nano.ImBasic;

import java.util.ArrayList;
import java.util.List;

/**
 * 连接麦准备推送，一个人准备完成
 * */
public class LinkMicReadyPushInfo extends LinkMicInfo{
    private long justReadyUserId;
    private List<Long> readyUserIds;
    public String payload;

    public LinkMicReadyPushInfo(ImGameFlow.LinkMicReadyPush push) {
        if (push != null) {
            linkMicId = push.roomId;

            // Without justReadyUser the id stays 0.
            if (push.justReadyUser != null) {
                justReadyUserId = push.justReadyUser.uid;
            }
            // readyUserIds stays null, not empty, when the push lists no ready users; otherwise
            // the list is sized to the array length and filled in array order.
            if (push.readyUser != null && push.readyUser.length > 0) {
                readyUserIds = new ArrayList<>(push.readyUser.length);
                for (ImBasic.User user : push.readyUser) {
                    readyUserIds.add(user.uid);
                }
            }
            payload = push.payload;
        }
    }

    public long getJustReadyUserId() {
        return justReadyUserId;
    }

    public String getPayload() {
        return payload;
    }
}
