/*
 * Holds a travel scenario's description, start time and status alongside the detail it was built
 * from.
 */
package com.kwai.sogame.subbus.travel.data;

public class TravelScenario {
    public String description;
    public long startTime;
    public int status;

    final TravelDetail detail;

    public TravelScenario(TravelDetail detail) {
        this.detail = detail;
    }
}
