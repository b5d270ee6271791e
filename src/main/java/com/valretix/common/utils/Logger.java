package com.valretix.common.utils;

import android.util.Log;

/**
 * Log output of the ad layer. Debug, info and verbose lines are written only while debug is on
 * (DebugUtils turns it on when the debug file is present); warnings and errors always; nothing
 * once logging is disabled.
 */
public final class Logger {
    private static final String DEFAULT_TAG = "ValretixAds";
    private static volatile boolean sDebug = false;
    private static volatile boolean sEnabled = true;

    private Logger() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setLogEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static boolean isLogEnabled() {
        return sEnabled;
    }

    private static void println(int priority, String tag, String msg) {
        if (!sEnabled) {
            return;
        }
        if (priority < Log.WARN && !sDebug) {
            return;
        }
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, msg == null ? "null" : msg);
    }

    public static void v(String tag, String msg) {
        println(Log.VERBOSE, tag, msg);
    }

    public static void v(String msg) {
        v(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        println(Log.DEBUG, tag, msg);
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        println(Log.INFO, tag, msg);
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void w(String tag, String msg) {
        println(Log.WARN, tag, msg);
    }

    public static void w(String msg) {
        w(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        println(Log.ERROR, tag, msg);
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        println(Log.ERROR, tag, msg + '\n' + Log.getStackTraceString(tr));
    }

    public static void verbose(String tag, String msg) {
        v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String msg) {
        e(msg);
    }

    public static void error(Throwable tr) {
        e(DEFAULT_TAG, String.valueOf(tr), tr);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    /** Debug trace lines of the ad callbacks. */
    public static void print(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void trace(String msg) {
        d(DEFAULT_TAG, msg);
    }
}
