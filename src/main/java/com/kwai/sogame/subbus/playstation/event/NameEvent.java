/*
 * Forwards a room id string to the RoomIdRequest constructor and adds nothing else.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.RoomIdRequest;

public class NameEvent extends RoomIdRequest {

    public NameEvent(String roomId) {
        super(roomId);
    }
}
