/*
 * Wraps the Baidu location client as a one-shot LoadController. start() lazily builds the client
 * with the stored options and starts it off the calling thread. The first onReceiveLocation stops
 * the client and reports either a LocationRecord or a failure to the callback. Client start, stop
 * and result handling are all queued on AsyncTask's default executor, which runs them one at a
 * time in submission order. setCallback has to be called before a fix arrives, or the result is
 * dropped.
 */
package com.kwai.chat.components.location.baidu;

import android.content.Context;
import android.os.AsyncTask;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import app.core.LocationRecord;
import app.core.LoadController;
import app.core.LoadCallback;

public class BaiduLocationProvider implements BDLocationListener, LoadController {
    LocationClient locationClient;
    LocationClientOption locationOption;
    LoadCallback callback;
    Context context;

    public BaiduLocationProvider(Context context) {
        this.context = context;
        locationOption = new LocationClientOption();
        // Default options are high-accuracy mode, bd09ll coordinates, a 1000 ms scan span and GPS
        // on, with address, location description and POI list requested.
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationOption.setCoorType("bd09ll");
        locationOption.setScanSpan(1000);
        locationOption.setIsNeedAddress(true);
        locationOption.setOpenGps(true);
        locationOption.setLocationNotify(true);
        locationOption.setIsNeedLocationDescribe(true);
        locationOption.setIsNeedLocationPoiList(true);
        locationOption.setIgnoreKillProcess(false);
        locationOption.setEnableSimulateGps(false);
    }

    /**
     * Uses the caller's options as given, without the defaults above.
     */
    public BaiduLocationProvider(Context context, LocationClientOption locationOption) {
        this.context = context;
        this.locationOption = locationOption;
    }

    @Override
    public void start() {
        // The client is built, given this listener and configured only on the first start; later
        // calls reuse it.
        if (locationClient == null) {
            locationClient = new LocationClient(context);
            locationClient.registerLocationListener(this);
            locationClient.setLocOption(locationOption);
        }

        // Starting the client runs on AsyncTask's default executor rather than on the calling
        // thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                locationClient.start();
            }
        });
    }

    @Override
    public void stop() {
        // This unregisters the listener and stops the client on the same executor as start().
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    locationClient.stop();
                }
            });
        }
    }

    @Override
    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceiveLocation(final BDLocation location) {
        // Handling runs on the same executor as start and stop, so the callback is invoked on a
        // background thread, after any start or stop queued earlier.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                if (locationClient != null) {
                    // Stops the periodic updates once a result has arrived.
                    locationClient.stop();
                }

                // With no callback set the result is dropped, though the client is still stopped.
                if (callback != null) {
                    boolean isSuccess = false;
                    int locType = location.getLocType();
                    // Only GPS, offline and network fixes count as success; any other location
                    // type reports onFailure.
                    if (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeOffLineLocation || locType == BDLocation.TypeNetWorkLocation) {
                        isSuccess = true;
                    }

                    if (isSuccess) {
                        callback.onSuccess( new LocationRecord(location.getCountry(),
                                location.getProvince(),
                                location.getCity(),
                                location.getAddrStr(),
                                location.getLatitude(),
                                location.getLongitude()));
                    } else {
                        callback.onFailure();
                    }
                }
            }
        });
    }
}
