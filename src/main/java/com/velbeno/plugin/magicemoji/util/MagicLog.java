/*
 * Static logging front end: messages go to a replaceable logger, which starts as the
 * Android-backed default. setLogger swaps in a new logger, restoring the default on null. It also
 * installs a forwarder so the GPU library logs through the same logger.
 */
package com.velbeno.plugin.magicemoji.util;

import android.util.Log;

import com.velbeno.gifshow.magicemoji.log.LogErrorHandler;
import com.velbeno.gifshow.magicemoji.log.Logger;

public class MagicLog {

    private static Logger defaultLogger = new DefaultLogger();
    static Logger logger = defaultLogger;
    private static LogErrorHandler extendedLogger;

    public static void setLogger(Logger logger) {
        if (logger != null) {
            MagicLog.logger = logger;
            if (logger instanceof LogErrorHandler) {
                extendedLogger = (LogErrorHandler) logger;
            }
        } else {
            MagicLog.logger = defaultLogger;
        }

        jp.co.cyberagent.android.gpuimage.logging.GpuLogger.setPrinter(new LogForwarder());
    }

    public static int i(String tag, String msg) {
        return logger.println(Log.DEBUG, tag, msg);
    }

    public static int e(String tag, String msg) {
        return logger.println(Log.ERROR, tag, msg);
    }

}
