package com.kwai.chat.components.mylogger;

import android.util.SparseArray;

/**
 * 静态日志入口，将日志转发给当前的Tracer
 */
public class Logger implements WriterUtil {
    /**
     * Starts with a logcat tracer so logging works before any delegate is set. It is volatile so a
     * replacement is seen on every thread.
     */
    private static volatile Tracer delegate =
            new LogcatTracer(63, true, "SDK");

    /**
     * Passing null restores the default tracer rather than turning logging off.
     */
    public static void setDelegate(Tracer delegate) {
        if (null == delegate) {
            Logger.delegate = new LogcatTracer(63, true, "SDK");
        } else {
            Logger.delegate = delegate;
        }
    }

    public static Tracer getDelegate() {
        return delegate;
    }

    public static void verbose(String tag, String message) {
        verbose(tag, message, null);
    }

    /**
     * The calling thread and the wall-clock time are captured here, at the call site.
     */
    public static void verbose(String tag, String message, Throwable throwable) {
        if (null != delegate) {
            // Levels are passed as single-bit values: verbose 1, debug 2, info 4, warn 8 and error
            // 16.
            delegate.trace(1, Thread.currentThread(), System.currentTimeMillis(), tag, message,
                    throwable);
        }
    }

    public static void debug(String tag, String message) {
        debug(tag, message, null);
    }

    public static void debug(String tag, String message, Throwable throwable) {
        if (null != delegate) {
            delegate.trace(2, Thread.currentThread(), System.currentTimeMillis(), tag, message,
                    throwable);
        }
    }

    public static void info(String tag, String message) {
        info(tag, message, null);
    }

    public static void info(String tag, String message, Throwable throwable) {
        if (null != delegate) {
            delegate.trace(4, Thread.currentThread(), System.currentTimeMillis(), tag, message,
                    throwable);
        }
    }

    public static void warn(String tag, String message) {
        warn(tag, message, null);
    }

    public static void warn(String tag, String message, Throwable throwable) {
        if (null != delegate) {
            delegate.trace(8, Thread.currentThread(), System.currentTimeMillis(), tag, message,
                    throwable);
        }
    }

    public static void error(String tag, String message) {
        error(tag, message, null);
    }

    public static void error(String tag, String message, Throwable throwable) {
        if (null != delegate) {
            delegate.trace(16, Thread.currentThread(), System.currentTimeMillis(), tag, message,
                    throwable);
        }
    }

    // ---- the other forms that the callers use, all through the same delegate ----

    private static volatile boolean debugEnabled = false;

    public static void setDebugMode(boolean debug) {
        debugEnabled = debug;
    }

    public static void setEnabled(boolean enabled) {
        delegate.setEnabled(enabled);
    }

    public static void setConsoleEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public static void setConsoleLogEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public static void setFileEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public static void setFileLogEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public static boolean isEnabled() {
        return debugEnabled;
    }

    public static boolean isDebug() {
        return debugEnabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean isLogEnabled() {
        return debugEnabled;
    }

    public static boolean isLoggable() {
        return debugEnabled;
    }

    public static boolean isVerboseEnabled() {
        return debugEnabled;
    }

    public static boolean enableDebugLog() {
        return debugEnabled;
    }

    private static final String DEFAULT_TAG = "SoGame";

    public static void verbose(String message) {
        verbose(DEFAULT_TAG, message, null);
    }

    public static void debug(String message) {
        debug(DEFAULT_TAG, message, null);
    }

    public static void info(String message) {
        info(DEFAULT_TAG, message, null);
    }

    public static void warn(String message) {
        warn(DEFAULT_TAG, message, null);
    }

    public static void warn(String tag, Throwable throwable) {
        warn(tag, String.valueOf(throwable), throwable);
    }

    public static void error(String message) {
        error(DEFAULT_TAG, message, null);
    }

    public static void error(Throwable throwable) {
        error(DEFAULT_TAG, String.valueOf(throwable), throwable);
    }

    public static void error(String tag, Throwable throwable) {
        error(tag, String.valueOf(throwable), throwable);
    }

    public static void v(String message) {
        verbose(message);
    }

    public static void v(Throwable throwable) {
        verbose(DEFAULT_TAG, String.valueOf(throwable), throwable);
    }

    public static void v(String tag, String message) {
        verbose(tag, message);
    }

    public static void v(String tag, String message, Throwable throwable) {
        verbose(tag, message, throwable);
    }

    public static void d(String message) {
        debug(message);
    }

    public static void d(Throwable throwable) {
        debug(DEFAULT_TAG, String.valueOf(throwable), throwable);
    }

    public static void d(String tag, String message) {
        debug(tag, message);
    }

    public static void d(String tag, String message, Throwable throwable) {
        debug(tag, message, throwable);
    }

    public static void i(String message) {
        info(message);
    }

    public static void i(String tag, String message) {
        info(tag, message);
    }

    public static void i(String tag, String message, Throwable throwable) {
        info(tag, message, throwable);
    }

    public static void w(String message) {
        warn(message);
    }

    public static void w(Throwable throwable) {
        warn(DEFAULT_TAG, String.valueOf(throwable), throwable);
    }

    public static void w(String tag, String message) {
        warn(tag, message);
    }

    public static void w(String tag, Throwable throwable) {
        warn(tag, throwable);
    }

    public static void w(String tag, String message, Throwable throwable) {
        warn(tag, message, throwable);
    }

    public static void e(String message) {
        error(message);
    }

    public static void e(Throwable throwable) {
        error(throwable);
    }

    public static void e(String tag, String message) {
        error(tag, message);
    }

    public static void e(String tag, Throwable throwable) {
        error(tag, throwable);
    }

    public static void e(String tag, String message, Throwable throwable) {
        error(tag, message, throwable);
    }

    public static void log(String message) {
        debug(message);
    }

    public static void log(Throwable throwable) {
        error(throwable);
    }

    public static void log(String tag, String message) {
        debug(tag, message);
    }

    public static void log(String tag, String message, Throwable throwable) {
        error(tag, message, throwable);
    }

    public static void trace(String message) {
        verbose(message);
    }

    public static void trace(String tag, String message) {
        verbose(tag, message);
    }

    public static void traceError(String tag, String message) {
        error(tag, message);
    }

    public static void print(String message) {
        debug(message);
    }

    public static void printInfo(String message) {
        info(message);
    }

    public static void printError(String message) {
        error(message);
    }

    public static void warning(String message) {
        warn(message);
    }

    public static void logInfo(String message) {
        info(message);
    }

    public static void logInfo(String tag, String message) {
        info(tag, message);
    }

    public static void logDebug(String tag, String message) {
        debug(tag, message);
    }

    public static void logWarn(String tag, String message) {
        warn(tag, message);
    }

    public static void logMessage(String message) {
        debug(message);
    }

    public static void logMessage(String tag, String message) {
        debug(tag, message);
    }

    public static void logWithTag(String tag, String message) {
        debug(tag, message);
    }

    public static void debugWithTag(String tag, String message) {
        debug(tag, message);
    }

    public static void infoWithTag(String tag, String message) {
        info(tag, message);
    }

    public static void errorWithTag(String tag, String message) {
        error(tag, message);
    }

    public static void logError(String message) {
        error(message);
    }

    public static void logError(Throwable throwable) {
        error(throwable);
    }

    public static void logError(String tag, String message) {
        error(tag, message);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        error(tag, message, throwable);
    }

    public static void exception(Throwable throwable) {
        error(throwable);
    }

    public static void exception(String tag, Throwable throwable) {
        error(tag, throwable);
    }

    public static void exception(String tag, String message, Throwable throwable) {
        error(tag, message, throwable);
    }

    public static void exceptionWithTag(String tag, Throwable throwable) {
        error(tag, throwable);
    }

    public static void logException(Throwable throwable) {
        error(throwable);
    }

    public static void logException(String tag, Throwable throwable) {
        error(tag, throwable);
    }

    public static void logException(String tag, String message, Throwable throwable) {
        error(tag, message, throwable);
    }

    public static void logTagException(String tag, Throwable throwable) {
        error(tag, throwable);
    }

    public static void logThrowable(Throwable throwable) {
        error(throwable);
    }

    public static void logThrowable(String tag, Throwable throwable) {
        error(tag, throwable);
    }

    public static void logThrowableWithTag(String tag, Throwable throwable) {
        error(tag, throwable);
    }

    public static void logTaggedThrowable(String tag, Throwable throwable) {
        error(tag, throwable);
    }

    public static void printException(Throwable throwable) {
        error(throwable);
    }

    public static void printException(String message, Throwable throwable) {
        error(DEFAULT_TAG, message, throwable);
    }

    public static void printStackTrace(Throwable throwable) {
        error(throwable);
    }

    // ---- timings: a start call gives an id, the matching end call logs the time since ----

    private static final SparseArray<Object[]> timers = new SparseArray<>();
    private static int nextTimerId = 1;

    public static int beginTrace(String name) {
        synchronized (timers) {
            int id = nextTimerId++;
            timers.put(id, new Object[]{name, System.currentTimeMillis()});
            return id;
        }
    }

    public static void endTrace(int id) {
        Object[] timer;
        synchronized (timers) {
            timer = timers.get(id);
            timers.remove(id);
        }
        if (timer != null) {
            debug("Perf", timer[0] + " cost " + (System.currentTimeMillis() - (Long) timer[1]) + "ms");
        }
    }

    public static int startTrace(String name) {
        return beginTrace(name);
    }

    public static int startTimer(String name) {
        return beginTrace(name);
    }

    public static int startTiming(String name) {
        return beginTrace(name);
    }

    public static int startDebugTimer(String name) {
        return beginTrace(name);
    }

    public static int startPerf(String name) {
        return beginTrace(name);
    }

    public static int psv(String name) {
        return beginTrace(name);
    }

    public static int psd(String name) {
        return beginTrace(name);
    }

    public static void stopTimer(int id) {
        endTrace(id);
    }

    public static void endTimer(int id) {
        endTrace(id);
    }

    public static void endTiming(int id) {
        endTrace(id);
    }

    public static void endPerf(int id) {
        endTrace(id);
    }

    public static void logCost(int id) {
        endTrace(id);
    }

    public static void ped(int id) {
        endTrace(id);
    }

    public static void pev(int id) {
        endTrace(id);
    }
}
