/*
 * Event carrying whether location permission was granted, as a public boolean flag.
 */
package com.kwai.sogame.combus.event.sticky;

public class GetLocationPermissionEvent {

    public boolean isGetPermission;

    public GetLocationPermissionEvent(boolean isGetPermission) {
        this.isGetPermission = isGetPermission;
    }
}
