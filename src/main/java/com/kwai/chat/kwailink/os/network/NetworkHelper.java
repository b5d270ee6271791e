package com.kwai.chat.kwailink.os.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.kwai.chat.kwailink.base.KwaiLinkGlobals;

/**
 * The link's view of the device network, read from the system services on each call: whether a
 * network is up, its type, the operator or Wi-Fi name, and a key that tells networks apart (the
 * server lists are kept per network).
 */
public class NetworkHelper {

    private static NetworkInfo activeInfo() {
        try {
            if (!KwaiLinkGlobals.isInitialized()) {
                return null;
            }
            Context context = KwaiLinkGlobals.getContext();
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm != null ? cm.getActiveNetworkInfo() : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isConnected() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeInfo();
        return info != null && info.isAvailable() && info.isConnected();
    }

    public static boolean isWifi() {
        NetworkInfo info = activeInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The ConnectivityManager type of the active network, -1 when there is none. */
    public static int getNetworkType() {
        NetworkInfo info = activeInfo();
        return info != null ? info.getType() : -1;
    }

    /** The Wi-Fi name on Wi-Fi, the operator name on mobile, "" otherwise. */
    public static String getApnName() {
        if (isWifi()) {
            return Wifi.getName();
        }
        return getOperatorName();
    }

    public static String getOperatorName() {
        try {
            TelephonyManager tm = (TelephonyManager) KwaiLinkGlobals.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm != null ? tm.getNetworkOperatorName() : null;
            return name != null ? name : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Tells networks apart: "wifi:" + the Wi-Fi name, "mobile:" + the operator, "" with no network.
     */
    public static String getNetworkKey() {
        NetworkInfo info = activeInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi:" + Wifi.getName();
        }
        String operator = getOperatorName();
        return TextUtils.isEmpty(operator) ? info.getTypeName() : info.getTypeName() + ":" + operator;
    }

    /** The current Wi-Fi connection. */
    public static class Wifi {
        public static WifiInfo getInfo() {
            try {
                WifiManager wm = (WifiManager) KwaiLinkGlobals.getContext().getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                return wm != null ? wm.getConnectionInfo() : null;
            } catch (Exception e) {
                return null;
            }
        }

        /** The SSID without quotes, "" when unknown. */
        public static String getName() {
            WifiInfo info = getInfo();
            String ssid = info != null ? info.getSSID() : null;
            if (ssid == null) {
                return "";
            }
            if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
            return ssid;
        }
    }
}
