/*
 * Event wrapping a KsSyncState, posted by the presenter after it changes the shared state.
 */
package com.kwai.sogame.subbus.kssync.event;

import com.kwai.sogame.subbus.kssync.data.KsSyncState;

public class SyncStateEvent {

    public KsSyncState state;

    public SyncStateEvent(KsSyncState state) {
        this.state = state;
    }
}
