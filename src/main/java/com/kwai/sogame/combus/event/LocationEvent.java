/*
 * Reports a location result: a success flag and, when given, a region and an address string.
 */
package com.kwai.sogame.combus.event;

import com.kwai.sogame.combus.relation.profile.data.Region2;

public class LocationEvent {
    public boolean isSuccess;
    public Region2 region;
    public String address;

    /**
     * Leaves region and address null, so readers should check isSuccess before using them.
     */
    public LocationEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public LocationEvent(boolean isSuccess, Region2 region, String address) {
        this.isSuccess = isSuccess;
        this.region = region;
        this.address = address;
    }
}
