/*
 * Event carrying one user id as a public field set by the constructor.
 */
package com.kwai.sogame.subbus.travel.event;

public class TravelUidEvent {

    public long userId;

    public TravelUidEvent(long userId) {
        this.userId = userId;
    }
}
