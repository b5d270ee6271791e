package com.kwai.base;

import android.util.Log;

/**
 * The logging SDK's own diagnostics, to logcat.
 */
public final class LogUtils {
    private static final String TAG = "KwaiLog";

    private LogUtils() {
    }

    public static void log(String message) {
        Log.v(TAG, String.valueOf(message));
    }

    public static void logTagged(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logThrowable(Throwable throwable) {
        Log.e(TAG, "", throwable);
    }
}
