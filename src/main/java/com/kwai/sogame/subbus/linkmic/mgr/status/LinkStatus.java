/*
 * Contract for a link-mic status: a code, enter and leave hooks, and a position-keyed event
 * handler.
 */
package com.kwai.sogame.subbus.linkmic.mgr.status;

import com.kwai.sogame.subbus.linkmic.data.LinkMicEvent;

/**
 * 各个具体状态的接口
 */
public interface LinkStatus {

    int getStatusCode();

    void onEnterStatus(LinkStatus fromStatus);

    void onReceiveEvent(int position, LinkMicEvent event);

    void onLeaveStatus(LinkStatus toStatus);
}
