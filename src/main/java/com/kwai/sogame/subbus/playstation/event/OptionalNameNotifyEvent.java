/*
 * Offers an empty constructor and one that passes a zone id string to RoomInfoRequest.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.RoomInfoRequest;

public class OptionalNameNotifyEvent extends RoomInfoRequest {

    public OptionalNameNotifyEvent() {
    }

    public OptionalNameNotifyEvent(String imZoneId) {
        super(imZoneId);
    }
}
