/*
 * Turns connectivity-change broadcasts into a coarse network class and publishes it on the app's
 * event bus. onReceive runs on each broadcast, asks getNetState for the current class and posts it
 * wrapped in a NetStateEvent, so subscribers learn of changes without querying system services
 * themselves. getNetState is static and reads only the currently active network, so it can also be
 * called directly to get the present state at any time.
 */
package com.kwai.sogame.combus.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.kwai.chat.components.base.event.EventBusHolder;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.liveanswer.event.NetStateEvent;

public class NetworkReceiver extends BroadcastReceiver {
    private static final String TAG = "NetworkReceiver";

    /**
     * Keeps no state between broadcasts; each posted event reflects the network at the moment this
     * broadcast is delivered.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log("NetworkReceiver", "network changed, NetworkReceiver");
        NetState netState = getNetState(context);
        if (netState != null) {
            Logger.log(TAG, netState + "");
            EventBusHolder.post(new NetStateEvent(netState));
        }
    }

    /**
     * Starts from NET_NO and overwrites it only when an active network exists and is connected or
     * still connecting, so a device with no active network, or a disconnected one, yields NET_NO.
     */
    public static NetState getNetState(Context context) {
        NetState netState = NetState.NET_NO;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isConnectedOrConnecting()) {
            // Classification has two levels: Wi-Fi maps directly, and mobile is split by radio
            // subtype. For example, a mobile network reporting NETWORK_TYPE_HSPA ends up as
            // NET_3G, while any other transport type falls to NET_UNKNOWN.
            switch (info.getType()) {
                case ConnectivityManager.TYPE_MOBILE:// 手机网络
                    switch (info.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            netState = NetState.NET_2G;// 2G
                            break;

                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            netState = NetState.NET_3G;// 3G
                            break;

                        case 19:// LTE carrier aggregation (hidden constant)
                        case TelephonyManager.NETWORK_TYPE_LTE:// 4G
                            netState = NetState.NET_4G;
                            break;

                        // Mobile subtypes not listed above are reported as NET_UNKNOWN.
                        default:
                            netState = NetState.NET_UNKNOWN;
                            break;
                    }
                    break;

                case ConnectivityManager.TYPE_WIFI:// wifi网络
                    netState = NetState.NET_WIFI;
                    break;

                default:
                    netState = NetState.NET_UNKNOWN;
                    break;
            }
        }
        return netState;
    }

    /**
     * Values carried inside NetStateEvent; NET_UNKNOWN covers any connected network that the
     * switches above do not recognise.
     */
    public enum NetState {
        NET_NO, NET_2G, NET_3G, NET_4G, NET_WIFI, NET_UNKNOWN
    }
}
