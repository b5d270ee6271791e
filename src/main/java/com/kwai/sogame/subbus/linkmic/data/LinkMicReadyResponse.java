/*
 * Collects the uids of users the server reports as ready, in the response's order, and puts the
 * room id in linkMicId.
 */
package com.kwai.sogame.subbus.linkmic.data;

import com.kuaishou.im.game.nano.ImGameFlow;
import com.kuaishou.im.nano.ImBasic;

import java.util.ArrayList;
import java.util.List;

/**
 * 已经准备就绪的成员列表
 */
public class LinkMicReadyResponse extends LinkMicBaseData {

    /**
     * Starts as an empty list, so a null or empty response leaves it empty rather than null.
     */
    private List<Long> readyUserIds = new ArrayList<Long>();

    public LinkMicReadyResponse(ImGameFlow.LinkMicReadyResponse response) {
        if (response != null) {
            this.linkMicId = response.roomId;
            if (response.readyUsers != null && response.readyUsers.length > 0) {
                for (ImBasic.User user : response.readyUsers) {
                    this.readyUserIds.add(user.uid);
                }
            }
        }
    }
}
