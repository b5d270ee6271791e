/*
 * Static logging front end that hands each message to one replaceable Tracer, together with the
 * calling thread and the current wall-clock time. The levels map to fixed values: verbose 1, debug
 * 2, info 4, warn 8, error 16. The two-argument forms pass a null throwable. setDelegate swaps the
 * tracer for all callers at once, and passing null restores the default logcat tracer rather than
 * turning logging off.
 */
package app.core;

import com.kwai.chat.components.mylogger.LogcatTracer;
import com.kwai.chat.components.mylogger.Tracer;
import com.kwai.chat.components.mylogger.WriterUtil;

/**
 * 静态日志入口，将日志转发给当前的Tracer
 */
public class Logger3 implements WriterUtil {
    /**
     * Volatile, so a delegate set on one thread is used by the next log call on any thread.
     */
    private static volatile Tracer delegate =
            new LogcatTracer(63, true, "SDK");

    public static void setDelegate(Tracer delegate) {
        if (null == delegate) {
            Logger3.delegate = new LogcatTracer(63, true, "SDK");
        } else {
            Logger3.delegate = delegate;
        }
    }

    public static Tracer getDelegate() {
        return delegate;
    }

    public static void verbose(String tag, String message) {
        verbose(tag, message, null);
    }

    public static void verbose(String tag, String message, Throwable throwable) {
        if (null != delegate) {
            // The thread and timestamp are captured here, at the log call, before the tracer
            // receives the message.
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
}
