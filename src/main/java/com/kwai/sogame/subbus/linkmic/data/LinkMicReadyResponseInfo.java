/*
 * Collects the room id and the uids of the users already ready from the server's reply to a ready
 * request.
 */
package com.kwai.sogame.subbus.linkmic.data;

import com.kuaishou.im.game.nano.ImGameFlow;
import com.kuaishou.im.nano.ImBasic;

import java.util.ArrayList;
import java.util.List;

public class LinkMicReadyResponseInfo extends LinkMicInfo{
    private List<Long> readyUserIds;

    public LinkMicReadyResponseInfo(ImGameFlow.LinkMicReadyResponse response) {
        // Created before the null check, so the list is empty rather than null when the response
        // or its user array is missing.
        readyUserIds = new ArrayList<>();
        if (response != null) {
            linkMicId = response.roomId;
            if (response.readyUsers != null && response.readyUsers.length > 0) {
                for (ImBasic.User user : response.readyUsers) {
                    readyUserIds.add(user.uid);
                }
            }
        }
    }
}
