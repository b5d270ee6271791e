/*
 * Event pairing a name with a TravelAckData. Both are fixed at construction and exposed only
 * through getters.
 */
package com.kwai.sogame.subbus.travel.event;

import com.kwai.sogame.subbus.travel.data.TravelAckData;

public class TravelAckNameEvent {

    private String name;
    private TravelAckData ackData;

    public TravelAckNameEvent(String name, TravelAckData data) {
        this.ackData = data;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public TravelAckData getAckData() {
        return ackData;
    }
}
