/*
 * Process-wide singleton in front of one pluggable ILocationClient. setLocationClient wires the
 * client to an internal callback. That callback forwards each result to the caller's callback and
 * caches a successful AddressInfo for getAddressInfo. start() clears the cache before each lookup.
 * destory() releases the client and drops the cache and callback, so setLocationClient must be
 * called again before the next start.
 */
package com.kwai.chat.components.location.base;

/**
 * 定位库的封装
 */

public class MyLocationManager {

    private static volatile MyLocationManager sInstance;

    private MyLocationManager() {

    }

    /**
     * Double-checked locking; the volatile field makes other threads see a fully constructed
     * instance.
     */
    public static MyLocationManager getInstance() {
        if (sInstance == null) {
            synchronized (MyLocationManager.class) {
                if (sInstance == null) {
                    sInstance = new MyLocationManager();
                }
            }
        }
        return sInstance;
    }

    private ILocationClient locationClient;

    public void setLocationClient(ILocationClient locationClient) {
        // A null argument is ignored, and the previously set client stays in place.
        if (locationClient != null) {
            this.locationClient = locationClient;
            this.locationClient.setLocationCallBack(myCallBack);
        }
    }

    LocationCallBack clientCallBack;

    public void setLocationCallBack(LocationCallBack callBack) {
        this.clientCallBack = callBack;
    }

    AddressInfo addressInfo;

    private LocationCallBack myCallBack = new LocationCallBack() {

        @Override
        public void onSuccess(AddressInfo info) {
            if (clientCallBack != null) {
                // The caller is notified before the cache is updated, so getAddressInfo called
                // inside onSuccess still returns the old value, which is null right after start().
                clientCallBack.onSuccess(info);
            }
            addressInfo = info;
        }

        @Override
        public void onFail() {
            if (clientCallBack != null) {
                clientCallBack.onFail();
            }
        }
    };

    public void start() {
        if (locationClient != null) {
            // Clearing the cache here means getAddressInfo returns null until the new lookup
            // succeeds.
            addressInfo = null;
            locationClient.start();
        }
    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }


    public void destory() {
        if (locationClient != null) {
            locationClient.destory();
        }
        locationClient = null;
        addressInfo = null;

        clientCallBack = null;
    }

}
