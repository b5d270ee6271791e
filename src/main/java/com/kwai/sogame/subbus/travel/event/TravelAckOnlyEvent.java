/*
 * Event that carries just a TravelAckData, set at construction and read through its getter.
 */
package com.kwai.sogame.subbus.travel.event;

import com.kwai.sogame.subbus.travel.data.TravelAckData;

public class TravelAckOnlyEvent {

    private TravelAckData ackData;

    public TravelAckOnlyEvent(TravelAckData data) {
        this.ackData = data;
    }

    public TravelAckData getAckData() {
        return ackData;
    }
}
