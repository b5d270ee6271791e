/*
 * Routes every log call through one static LogPrinter2 so output can be redirected; until
 * setPrinter installs another, the default forwards straight to android.util.Log.println. Each
 * level method passes the matching Log priority constant, and the Throwable variants append a
 * newline plus Log.getStackTraceString of the error to the message. Every method returns whatever
 * the current printer returns.
 */
package app.core;

import android.util.Log;

/**
 * APP Log
 */
public class AppLogger {
    /**
     * Fallback printer that setPrinter(null) restores; it returns Log.println's result, the number
     * of bytes written.
     */
    private static LogPrinter2 DEFAULT_PRINTER = new LogPrinter2() {
        @Override
        public int println(int priority, String tag, String msg) {
            return Log.println(priority, tag, msg);
        }
    };

    /**
     * Read by every level method on each call, so a setPrinter call changes the destination of all
     * later logs.
     */
    private static LogPrinter2 printer = DEFAULT_PRINTER;

    /**
     * 设置打印对象，如果为null则设置为默认的
     */
    public static void setPrinter(LogPrinter2 printer) {
        // Null falls back to the default rather than storing null, which would make every later
        // log call throw NullPointerException.
        if (printer != null) {
            AppLogger.printer = printer;
        } else {
            AppLogger.printer = DEFAULT_PRINTER;
        }
    }

    /**
     * Display Verbose log
     */
    public static int verbose(String tag, String msg) {
         return printer.println(Log.VERBOSE, tag, msg);
    }

    public static int verbose(String tag, String msg, Throwable tr) {
        // Message and stack trace go out as a single entry at the same priority, with the trace
        // starting on the line after the message.
        return printer.println(Log.VERBOSE, tag, msg + '\n'
                + Log.getStackTraceString(tr));
    }

    /**
     * Display Debug log
     */
    public static int debug(String tag, String msg) {
        return printer.println(Log.DEBUG, tag, msg);
    }

    public static int debug(String tag, String msg, Throwable tr) {
        return printer.println(Log.DEBUG, tag, msg + '\n'
                + Log.getStackTraceString(tr));
    }

    /**
     * Display INFO log
     */
    public static int info(String tag, String msg) {
        return printer.println(Log.INFO, tag, msg);
    }

    public static int info(String tag, String msg, Throwable tr) {
        return printer.println(Log.INFO, tag, msg + '\n'
                + Log.getStackTraceString(tr));
    }

    /**
     * Display warn log
     */
    public static int warn(String tag, String msg) {
        return printer.println(Log.WARN, tag, msg);
    }

    public static int warn(String tag, String msg, Throwable tr) {
        return printer.println(Log.WARN, tag, msg + '\n'
                + Log.getStackTraceString(tr));
    }

    public static int warn(String tag, Throwable tr) {
        // Only the stack trace is logged, with no message line in front of it.
        return printer.println(Log.WARN, tag, Log.getStackTraceString(tr));
    }

    /**
     * Display Error log
     */
    public static int error(String tag, String msg) {
        return printer.println(Log.ERROR, tag, msg);
    }

    public static int error(String tag, String msg, Throwable tr) {
        return printer.println(Log.ERROR, tag, msg + '\n'
                + Log.getStackTraceString(tr));
    }
}
