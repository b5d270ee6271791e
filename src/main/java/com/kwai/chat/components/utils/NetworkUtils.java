/*
 * Answers connectivity questions from the ConnectivityManager's active network. getNetworkType
 * turns a missing service, a thrown exception or no active network into -1, and the availability
 * checks and their alias methods build on that value. isWifiConnected repeats the same guarded
 * lookup. isMobileConnected does its own unguarded lookup and also requires the network to report
 * connected.
 */
package com.kwai.chat.components.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils
{
    public static boolean isNetworkAvailable(Context ctx)
    {
        // Any ConnectivityManager type counts, including TYPE_MOBILE, which is 0, so the test is
        // >= 0 rather than > 0; isConnected is not checked here.
        return getNetworkType(ctx) >= 0;
    }

    public static int getNetworkType(Context ctx)
    {
        ConnectivityManager cm;
        try {
            cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception ex) {
            return -1;
        }

        if (cm == null)
        {
            return -1;
        }

        NetworkInfo info;
        try {
            info = cm.getActiveNetworkInfo();
        } catch (Exception ex) {
            return -1;
        }
        if (info == null)
        {
            return -1;
        }

        // Returns the platform type constant, e.g. 1 for TYPE_WIFI.
        return info.getType();
    }

    public static boolean isWifiConnected(Context ctx)
    {
        ConnectivityManager cm;
        try {
            cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception ex) {
            return false;
        }

        if (cm == null)
        {
            return false;
        }

        NetworkInfo info;
        try {
            info = cm.getActiveNetworkInfo();
        } catch (Exception ex) {
            return false;
        }

        if (info == null)
        {
            return false;
        }

        return ConnectivityManager.TYPE_WIFI == info.getType();
    }

    public static boolean hasNetwork(Context ctx) {
        return isNetworkAvailable(ctx);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifi(Context context) {
        return isWifiConnected(context);
    }

    public static boolean isMobileConnected(Context context) {
        // There is no try here, so an exception from getSystemService or getActiveNetworkInfo
        // reaches the caller.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
