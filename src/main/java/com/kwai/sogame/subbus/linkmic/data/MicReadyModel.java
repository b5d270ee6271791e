/*
 * Turns a ready response into its room id and the uids of the ready users. The list starts empty
 * and stays empty when the response or its user array is null or empty.
 */
package com.kwai.sogame.subbus.linkmic.data;

import com.kuaishou.im.game.nano.ImGameFlow;
import com.kuaishou.im.nano.ImBasic;

import java.util.ArrayList;
import java.util.List;

public class MicReadyModel extends BaseMicModel {

    //准好了的人
    private List<Long> readyUserIds = new ArrayList<>();

    public MicReadyModel(ImGameFlow.LinkMicReadyResponse linkMicReadyResponse)
    {
        if (linkMicReadyResponse != null) {
            linkMicId = linkMicReadyResponse.roomId;
            if (linkMicReadyResponse.readyUsers != null && linkMicReadyResponse.readyUsers.length>0) {
                for (ImBasic.User object : linkMicReadyResponse.readyUsers) {
                    readyUserIds.add(object.uid);
                }
            }
        }
    }
}
