/*
 * Extends RoomQuery with an empty constructor and one that forwards a game id.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.RoomQuery;

public class OptionalStringEvent extends RoomQuery {

    public OptionalStringEvent() {
    }

    public OptionalStringEvent(String gameId) {
        super(gameId);
    }
}
