/*
 * Event carrying one or more online status changes in a public list.
 */
package com.kwai.sogame.combus.relation.profile.event;

import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;

import java.util.ArrayList;
import java.util.List;

public class OnLineStatusChangeEvent {
    public List<OnlineStatus> onlineStatusList;

    public OnLineStatusChangeEvent(List<OnlineStatus> onlineStatusList) {
        this.onlineStatusList = onlineStatusList;
    }

    /**
     * Wraps a single status in a one-element list, so receivers read both forms through the same
     * list field.
     */
    public OnLineStatusChangeEvent(OnlineStatus onlineStatus) {
        List<OnlineStatus> onlineStatusList = new ArrayList<>(1);
        onlineStatusList.add(onlineStatus);
        this.onlineStatusList = onlineStatusList;
    }
}
