/*
 * Static logging facade that sends debug and error messages through a replaceable Logger, which
 * defaults to the Android Log adapter, and passes throwables to an error handler when one is set.
 */
package com.velbeno.plugin.magicemoji.player;

import android.util.Log;

import com.velbeno.gifshow.magicemoji.log.LogErrorHandler;
import com.velbeno.gifshow.magicemoji.log.Logger;

public class MagicLog {

    static Logger logger;
    private static Logger defaultLogger = new AndroidLogger();
    private static LogErrorHandler errorHandler;

    static {
        logger = defaultLogger;
    }

    /**
     * Passing null restores the default logger but keeps any earlier error handler; every call
     * also installs a new GPUImage log printer.
     */
    public static void setLogger(Logger l) {
        if(l != null) {
            logger = l;
            if(l instanceof LogErrorHandler) {
                errorHandler = (LogErrorHandler) l;
            }
        } else {
            logger = defaultLogger;
        }

        jp.co.cyberagent.android.gpuimage.logging.GpuLogger.setPrinter(new GpuImageLogAdapter());
    }

    /**
     * If no logger implementing LogErrorHandler has been set, the throwable is dropped.
     */
    public static void logThrowable(String tag, Throwable e) {
        if(errorHandler != null) {
            errorHandler.handleThrowable(tag, e);
        }
    }

    public static int logDebug(String tag, String msg) {
        return logger.println(Log.DEBUG, tag, msg);
    }

    public static int logError(String tag, String msg) {
        return logger.println(Log.ERROR, tag, msg);
    }

}
