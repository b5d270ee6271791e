/*
 * Passes the old and new feed ids, in that order, to RoomSwitchRequest.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.RoomSwitchRequest;

public class TwoStringSourceEvent extends RoomSwitchRequest {

    public TwoStringSourceEvent(String oldFeedId, String newFeedId) {
        super(oldFeedId, newFeedId);
    }
}
