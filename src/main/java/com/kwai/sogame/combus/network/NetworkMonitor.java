/*
 * Lazily created singleton that registers a receiver for connectivity-change broadcasts on the app
 * context.
 */
package com.kwai.sogame.combus.network;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.sogame.combus.receiver.NetworkConnectChangeReceiver;

/**
 * 网络状态监听器
 */
public class NetworkMonitor {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile NetworkMonitor instance;

    private NetworkConnectChangeReceiver receiver = null;

    public static NetworkMonitor getInstance() {
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor();
                }
            }
        }
        return instance;
    }
    private NetworkMonitor () {

    }


    /**
     * Each call builds and registers a new receiver, and the field keeps only the latest one.
     */
    public void register() {
        receiver = new NetworkConnectChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        AppUtils.registerReceiver(AppContext.getContext(), receiver, filter);
    }
}
