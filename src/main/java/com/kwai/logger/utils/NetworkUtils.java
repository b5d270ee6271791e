package com.kwai.logger.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity checks before an upload. Network types are the ConnectivityManager TYPE_ values
 * (1 wifi, 0 mobile, 4 mobile dun ...), -1 when offline.
 */
public final class NetworkUtils {
  private NetworkUtils() {
  }

  private static NetworkInfo active(Context context) {
    try {
      ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      return cm == null ? null : cm.getActiveNetworkInfo();
    } catch (Exception e) {
      return null;
    }
  }

  public static boolean isNetworkAvailable(Context context) {
    NetworkInfo info = active(context);
    return info != null && info.isConnected();
  }

  public static boolean networkAvailable(Context context) {
    return isNetworkAvailable(context);
  }

  public static boolean isConnected(Context context) {
    return isNetworkAvailable(context);
  }

  public static boolean isWifi(Context context) {
    NetworkInfo info = active(context);
    return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
  }

  public static boolean isWIFIConnected(Context context) {
    return isWifi(context);
  }

  public static int getNetworkType(Context context) {
    NetworkInfo info = active(context);
    return info == null || !info.isConnected() ? -1 : info.getType();
  }

  public static int getActiveNetworkType(Context context) {
    return getNetworkType(context);
  }
}
