package com.kwai.components;

import android.util.Log;

/**
 * The upload code's own diagnostics, to logcat.
 */
public final class MyLog {
    private static final String TAG = "KwaiLog";

    private MyLog() {
    }

    public static void v(String message) {
        Log.v(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void e(Throwable throwable) {
        Log.e(TAG, "", throwable);
    }
}
