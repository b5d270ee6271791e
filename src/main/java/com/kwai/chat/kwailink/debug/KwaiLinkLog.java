/*
 * Gives static v, d, i, w and e calls that all go to one lazily built tracer, each passing a fixed
 * level: 1, 2, 4, 8 or 16. The first call builds that tracer, which writes to a file set up from
 * the service config and to logcat under a tag carrying the client package name. Each later call
 * reuses it.
 */
package com.kwai.chat.kwailink.debug;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.ftlog.FileTracer;
import com.kwai.chat.components.mylogger.ftlog.LogcatTracer;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.debug.trace.KwaiLinkTracer;

/**
 * KwaiLink跟踪日志类
 */
public final class KwaiLinkLog extends KwaiLinkTracer {

    /**
     * volatile makes the fully built instance visible to threads that read it outside the lock in
     * getInstance.
     */
    private static volatile KwaiLinkLog sInstance = null;

    /**
     * Double-checked locking: the unlocked check skips the lock once the instance exists, and the
     * second check inside the lock stops two threads from each building one.
     */
    public static KwaiLinkLog getInstance() {
        if (sInstance == null) {
            synchronized (KwaiLinkLog.class) {
                if (sInstance == null) {
                    sInstance = new KwaiLinkLog();
                }
            }
        }
        return sInstance;
    }

    public static void v(String tag, String msg) {
        getInstance().trace(1, tag, msg, null);
    }

    public static void v(String tag, String msg, Throwable tr) {
        getInstance().trace(1, tag, msg, tr);
    }

    public static void d(String tag, String msg) {
        getInstance().trace(2, tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable tr) {
        getInstance().trace(2, tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        getInstance().trace(4, tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable tr) {
        getInstance().trace(4, tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        getInstance().trace(8, tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        getInstance().trace(8, tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        getInstance().trace(16, tag, msg, null);
    }

    public static void e(String tag, Throwable tr) {
        // The message is empty here, so the logged entry carries only the throwable.
        getInstance().trace(16, tag, "", tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        getInstance().trace(16, tag, msg, tr);
    }

    /**
     * 初始化
     */
    private KwaiLinkLog() {
        // getServiceConfig can throw when neither a log config nor a context is set; sInstance then
        // stays null and the next call tries again.
        fileTracer = new FileTracer(getServiceConfig());
        // 63 sets the low six bits, which covers every level value these methods pass (1 through
        // 16).
        fileTracer.setTraceLevel(63);
        String appName = "";
        if (KwaiLinkGlobal.getClientAppInfo() != null) {
            appName = KwaiLinkGlobal.getClientAppInfo().getPackageName();
        }
        // With no client app info, or an empty package name, the logcat tag falls back to plain
        // "SDKServer".
        if (!TextUtils.isEmpty(appName)) {
            logcatTracer = new LogcatTracer(63, true, appName + " SDKServer");
        } else {
            logcatTracer = new LogcatTracer(63, true, "SDKServer");
        }
    }
}
