package com.valretix.common.utils;

import android.content.Context;

/**
 * Same device checks as AndroidUtils, under the names other ad classes use.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtil.isNetworkConnected(context);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return AndroidUtils.isAppInstalled(context, packageName);
    }

    public static boolean hasPermission(Context context, String permission) {
        return AndroidUtils.hasPermission(context, permission);
    }
}
