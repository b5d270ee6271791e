/*
 * Adapts the Baidu location SDK to ILocationClient as a one-shot lookup. start() builds the
 * LocationClient on first use with the configured options, registers this object as its listener,
 * and starts it on AsyncTask's background executor. The first onReceiveLocation stops the client
 * and reports either an AddressInfo or a failure to the callback given by setLocationCallBack.
 * destory() unregisters the listener and stops the client, also off the calling thread.
 */
package com.kwai.chat.components.location.baidu;

import android.content.Context;
import android.os.AsyncTask;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.kwai.chat.components.location.base.AddressInfo;
import com.kwai.chat.components.location.base.ILocationClient;
import com.kwai.chat.components.location.base.LocationCallBack;

/**
 * 百度定位SDK
 */

public class BaiduLocationClient implements BDLocationListener, ILocationClient {

    Context context;
    LocationClient client;
    LocationClientOption option;
    LocationCallBack callBack;

    /**
     * The default options ask for high-accuracy GPS fixes with address, location description and
     * POI data, in bd09ll coordinates, with a 1000 ms request interval.
     */
    public BaiduLocationClient(Context context) {
        this.context = context;

        option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式：高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        option.setScanSpan(1000);//设置发起定位请求的间隔（ms）
        option.setIsNeedAddress(true);//需要地址信息
        option.setOpenGps(true);//使用gps
        option.setLocationNotify(true);//GPS有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//需要位置语义化结果
        option.setIsNeedLocationPoiList(true);//需要POI结果
        option.setIgnoreKillProcess(false);//stop的时候是否杀死定位进程
        option.setEnableSimulateGps(false);//是否需要过滤gps仿真结果
    }

    /**
     * The supplied option is used as given and is only applied when start() first creates the
     * client.
     */
    public BaiduLocationClient(Context context, LocationClientOption option) {
        this.context = context;
        this.option = option;
    }

    @Override
    public void start() {
        // The client is created once per instance, so later start() calls reuse it and do not
        // register this listener a second time.
        if (client == null) {
            client = new LocationClient(context);
            client.registerLocationListener(this);
            client.setLocOption(option);
        }
        // client.start() runs on the background executor, not the calling thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                client.start();
            }
        });
    }

    @Override
    public void destory() {
        if (client != null) {
            client.unRegisterLocationListener(this);
            // Queued on the same serial executor as start(), so it runs after any pending start.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    client.stop();
                }
            });
        }
    }

    @Override
    public void setLocationCallBack(LocationCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onReceiveLocation(final BDLocation location) {
        // Stopping the client on the background executor turns the periodic 1000 ms scan into a
        // single result per start().
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                if (client != null) {
                    client.stop();
                }
                if (callBack != null) {
                    //GPS、离线、网络定位结果视为定位成功
                    boolean isGetLocationSuc = location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeOffLineLocation || location.getLocType() == BDLocation.TypeNetWorkLocation;
                    // Any other loc type is reported as onFail, and the caller gets no detail
                    // about the cause.
                    if (isGetLocationSuc) {
                        callBack.onSuccess(new AddressInfo(location.getCountry(), location.getProvince(), location.getCity(), location.getAddrStr(), location.getLatitude(), location.getLongitude()));
                    } else {
                        callBack.onFail();
                    }
                }
            }
        });
    }
}
