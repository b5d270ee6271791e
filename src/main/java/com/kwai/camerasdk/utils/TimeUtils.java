package com.kwai.camerasdk.utils;

import android.os.SystemClock;

/**
 * Clock readings for timing the SDK's own work.
 */
public class TimeUtils {
    private TimeUtils() {
    }

    /**
     * @return CPU time of the calling thread in milliseconds.
     */
    public static long getCpuTimeMs() {
        return SystemClock.currentThreadTimeMillis();
    }
}
