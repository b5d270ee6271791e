package com.kwai.chat.components.mylogger.ftlog;

import com.kwai.chat.components.mylogger.Tracer;

/**
 * Writes the log to logcat under its tag; the output of
 * {@link com.kwai.chat.components.mylogger.LogcatTracer}, under the name of the file-tracer package.
 */
public class LogcatTracer extends Tracer {

    private final com.kwai.chat.components.mylogger.LogcatTracer target;

    public LogcatTracer(int categoryFilter, boolean traceEnabled, String tag) {
        setTraceLevel(categoryFilter);
        setEnabled(traceEnabled);
        target = new com.kwai.chat.components.mylogger.LogcatTracer(categoryFilter, traceEnabled, tag);
    }

    @Override
    protected void doTrace(int category, String module, long id, long now, String prefix, String message,
            Throwable tr) {
        target.trace(category, module, id, now, prefix, message, tr);
    }

    @Override
    protected void doTrace(String line) {
        target.trace(LogLevel.VERBOSE, Thread.currentThread(), System.currentTimeMillis(), null, line, null);
    }

    private interface LogLevel extends com.kwai.chat.components.mylogger.LogLevel {
    }
}
