/*
 * Extends RoomIdQuery with an empty constructor and one that forwards a chat room id.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.RoomIdQuery;

public class OptionalNameEvent extends RoomIdQuery {

    public OptionalNameEvent() {
    }

    public OptionalNameEvent(String chatRoomId) {
        super(chatRoomId);
    }
}
