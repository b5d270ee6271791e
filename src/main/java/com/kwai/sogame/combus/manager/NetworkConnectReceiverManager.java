/*
 * Keeps one process-wide holder for a connectivity-change broadcast receiver, so that registering
 * it on the application context and unregistering it both go through a single object.
 */
package com.kwai.sogame.combus.manager;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.utils.AndroidUtils;
import com.kwai.sogame.combus.receiver.NetworkConnectChangeReceiver;

public class NetworkConnectReceiverManager {

    /**
     * Volatile so that the double-checked lazy creation in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile NetworkConnectReceiverManager sInstance = null;
    private NetworkConnectChangeReceiver mNetworkConnectChangeReceiver = null;

    private NetworkConnectReceiverManager() {
    }

    public static NetworkConnectReceiverManager getInstance() {
        if (sInstance == null) {
            synchronized (NetworkConnectReceiverManager.class) {
                if (sInstance == null) {
                    sInstance = new NetworkConnectReceiverManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Each call builds a fresh receiver and replaces the stored one, and unregisterReceiver only
     * removes the receiver held at that moment.
     */
    public void registerReceiver() {
        mNetworkConnectChangeReceiver = new NetworkConnectChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        AndroidUtils.registerReceiverWithoutException(GlobalData.app(), mNetworkConnectChangeReceiver, intentFilter);
    }

    /**
     * Does nothing before the first registerReceiver call, because the field is still null then.
     */
    public void unregisterReceiver() {
        if (mNetworkConnectChangeReceiver != null) {
            AndroidUtils.unregisterReceiverWithoutException(GlobalData.app(), mNetworkConnectChangeReceiver);
        }
    }
}
