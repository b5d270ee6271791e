/*
 * Event carrying online statuses. The list constructor keeps the caller's own list, while the
 * single-status constructor wraps it in a new one-element list.
 */
package com.kwai.sogame.combus.relation.profile.event;

import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;

import java.util.ArrayList;
import java.util.List;

public class OnlineStatusEvent {
    public List<OnlineStatus> statuses;

    public OnlineStatusEvent(List<OnlineStatus> statuses) {
        this.statuses = statuses;
    }

    public OnlineStatusEvent(OnlineStatus status) {
        statuses = new ArrayList<>(1);
        statuses.add(status);
    }
}
