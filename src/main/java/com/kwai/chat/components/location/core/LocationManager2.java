package com.kwai.chat.components.location.core;

import com.kwai.chat.components.location.base.AddressInfo;
import com.kwai.chat.components.location.base.MyLocationManager;

/**
 * The app's front of {@link MyLocationManager}: starts a location request and gives the last
 * location found, or null before one is found.
 */
public class LocationManager2 {

    private static final LocationManager2 INSTANCE = new LocationManager2();

    protected LocationManager2() {
    }

    public static LocationManager2 getInstance() {
        return INSTANCE;
    }

    public void start() {
        MyLocationManager.getInstance().start();
    }

    public void startLocation() {
        start();
    }

    public void requestLocation() {
        start();
    }

    public AddressInfo getLastAddress() {
        return MyLocationManager.getInstance().getAddressInfo();
    }

    public LocationInfo getLastLocation() {
        AddressInfo info = getLastAddress();
        return info != null ? new LocationInfo(info) : null;
    }

    public LocationInfo getLocation() {
        return getLastLocation();
    }

    public LocationInfo getCurrentLocation() {
        return getLastLocation();
    }
}
