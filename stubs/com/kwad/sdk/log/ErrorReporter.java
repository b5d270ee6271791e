package com.kwad.sdk.log;

import android.util.Log;

/**
 * Stand-in for the ad SDK (ad services are not rebuilt): its error reports go to logcat.
 */
public final class ErrorReporter {
    private static volatile boolean sDebug;

    private ErrorReporter() {
    }

    public static void init(Object reporter, boolean debug, boolean uploadEnabled) {
        sDebug = debug;
    }

    public static boolean isEnabled() {
        return sDebug;
    }

    public static void log(String tag, String message) {
        if (sDebug) {
            Log.d(tag, message);
        }
    }

    public static void report(Throwable throwable) {
        if (sDebug) {
            Log.e("KsAdSDK", "", throwable);
        }
    }
}
