/*
 * A single shared logger for the link layer, built on LinkLogger. Static helpers turn each
 * severity into a numeric level and pass it, the message and an optional Throwable to the
 * inherited log method. The constructor sets up two outputs: a file tracer built on getTracer()
 * and a logcat tracer.
 */
package com.kwai.chat.kwailink.debug;

import android.text.TextUtils;

import app.core.LinkLogger;

import com.kwai.chat.components.mylogger.FileTracer;
import com.kwai.chat.components.mylogger.LogcatTracer;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;

public final class KwaiLinkLogger extends LinkLogger {

    private static volatile KwaiLinkLogger instance;

    /**
     * Uses double-checked locking on the class with a volatile field, so threads that race on the
     * first call still end up sharing one instance.
     */
    public static KwaiLinkLogger getInstance() {
        if (instance == null) {
            synchronized (KwaiLinkLogger.class) {
                if (instance == null) {
                    instance = new KwaiLinkLogger();
                }
            }
        }

        return instance;
    }

    /**
     * The helpers use level 1 for verbose, 2 for debug, 4 for info, 8 for warn and 16 for error,
     * each a distinct power of two.
     */
    public static void logVerbose(String tag, String msg) {
        getInstance().log(1, tag, msg, null);
    }

    public static void logVerbose(String tag, String msg, Throwable tr) {
        getInstance().log(1, tag, msg, tr);
    }

    public static void logDebug(String tag, String msg) {
        getInstance().log(2, tag, msg, null);
    }

    public static void logDebug(String tag, String msg, Throwable tr) {
        getInstance().log(2, tag, msg, tr);
    }

    public static void logInfo(String tag, String msg) {
        getInstance().log(4, tag, msg, null);
    }

    public static void logInfo(String tag, String msg, Throwable tr) {
        getInstance().log(4, tag, msg, tr);
    }

    public static void logWarn(String tag, String msg) {
        getInstance().log(8, tag, msg, null);
    }

    public static void logWarn(String tag, String msg, Throwable tr) {
        getInstance().log(8, tag, msg, tr);
    }

    public static void logError(String tag, String msg) {
        getInstance().log(16, tag, msg, null);
    }

    /**
     * Passes an empty message, so the Throwable carries all of the content.
     */
    public static void logError(String tag, Throwable tr) {
        getInstance().log(16, tag, "", tr);
    }

    public static void logError(String tag, String msg, Throwable tr) {
        getInstance().log(16, tag, msg, tr);
    }

    /** A caught exception, logged at error level like {@link #logError(String, Throwable)}. */
    public static void logException(String tag, Throwable tr) {
        logError(tag, tr);
    }

    /**
     * fileLogger and remoteLogger are inherited fields, and both get level 63. For package
     * com.example.app the logcat tag becomes "com.example.app SDKServer". With no client app info,
     * or an empty package name, the tag is just "SDKServer".
     */
    private KwaiLinkLogger() {
        fileLogger = new FileTracer(getTracer());
        fileLogger.setTraceLevel(63);

        String appKey = "";
        if (KwaiLinkGlobal.getClientAppInfo() != null) {
            appKey = KwaiLinkGlobal.getClientAppInfo().getPackageName();
        }

        if (!TextUtils.isEmpty(appKey)) {
            remoteLogger = new LogcatTracer(63, true, appKey + " SDKServer");
        }
        else {
            remoteLogger = new LogcatTracer(63, true, "SDKServer");
        }
    }
}
