package com.valretix.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The host app's label and channel (meta-data "CHANNEL" or "UMENG_CHANNEL").
 */
public final class AppInfoUtils {
    private AppInfoUtils() {
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }

    public static String getAppChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get("CHANNEL");
                if (channel == null) {
                    channel = info.metaData.get("UMENG_CHANNEL");
                }
                if (channel != null) {
                    return String.valueOf(channel);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // own package always exists
        }
        return "";
    }
}
