package com.samsung.android.sdk;

import android.os.Build;

/**
 * Stand-in for the Samsung device SDK (a device's vendor library, not rebuilt): the vendor camera
 * extensions exist only on Samsung devices from Lollipop on.
 */
public final class DeviceCheck {
    private DeviceCheck() {
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= 21 && "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
