/*
 * Event wrapping a sync state object; the presenter posts it after zeroing the pending count.
 */
package app.core;

import com.kwai.sogame.subbus.kssync.data.KsSyncState;

public class KsSyncStateEvent {
    public KsSyncState state;

    public KsSyncStateEvent(KsSyncState state) {
        this.state = state;
    }
}
