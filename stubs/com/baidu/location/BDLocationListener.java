package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's listener (the SDK is not served): told each location that
 * a {@link LocationClient} finds.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
