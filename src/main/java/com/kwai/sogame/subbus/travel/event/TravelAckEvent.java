/*
 * Event whose name, integer code and TravelAckData are set once in the constructor and afterwards
 * only read through getters.
 */
package com.kwai.sogame.subbus.travel.event;

import com.kwai.sogame.subbus.travel.data.TravelAckData;

public class TravelAckEvent {

    private String name;
    private int code;
    private TravelAckData ackData;

    public TravelAckEvent(String name, int code, TravelAckData data) {
        this.ackData = data;
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

    public TravelAckData getAckData() {
        return ackData;
    }
}
