/*
 * Wraps a KsSyncState; the constructor stores the caller's reference, not a copy.
 */
package com.kwai.sogame.subbus.kssync.event;

import com.kwai.sogame.subbus.kssync.data.KsSyncState;

public class KsSyncStateEvent {// 拉取同步状态后，发送通知

    public KsSyncState state;

    public KsSyncStateEvent(KsSyncState state) {
        this.state = state;
    }
}
