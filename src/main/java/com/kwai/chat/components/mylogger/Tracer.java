package com.kwai.chat.components.mylogger;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Base of the log outputs: filters a record by its level bit and the enabled switch, then hands it
 * to doTrace of the concrete tracer.
 */
public abstract class Tracer {

    /** Filter applied to a record before it is formatted. */
    public enum Level {
        DEFAULT, VERBOSE, DEBUG, INFO, WARN, ERROR
    }

    /** Turns a record into one line of text. */
    public static class Formatter {
        private static final char[] LEVEL_CHARS = {'V', 'D', 'I', 'W', 'E', 'A'};

        public String format(int category, String module, long id, long now, String prefix, String message,
                Throwable tr) {
            StringBuilder sb = new StringBuilder(64);
            sb.append(levelChar(category)).append('/');
            sb.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(now)));
            sb.append(" [").append(module).append(' ').append(id).append("] ");
            if (prefix != null && prefix.length() > 0) {
                sb.append('[').append(prefix).append("] ");
            }
            sb.append(message);
            if (tr != null) {
                sb.append('\n').append(Log.getStackTraceString(tr));
            }
            sb.append('\n');
            return sb.toString();
        }

        private static char levelChar(int category) {
            for (int i = 0; i < LEVEL_CHARS.length; i++) {
                if ((category & (1 << i)) != 0) {
                    return LEVEL_CHARS[i];
                }
            }
            return '-';
        }
    }

    private volatile int traceLevel = LogLevel.ALL;
    private volatile boolean enabled = true;
    private Level filter = Level.DEFAULT;
    private Formatter formatter = new Formatter();

    public Tracer() {
    }

    public Tracer(int categoryFilter, boolean traceEnabled, Level filter) {
        setTraceLevel(categoryFilter);
        setEnabled(traceEnabled);
        this.filter = filter;
    }

    public void trace(int level, Thread thread, long time, String tag, String message, Throwable tr) {
        trace(level, thread.getName(), thread.getId(), time, tag, message, tr);
    }

    public void trace(int level, String threadName, long threadId, long time, String tag, String message,
            Throwable tr) {
        if (isEnabled() && (level & traceLevel) != 0) {
            doTrace(level, threadName, threadId, time, tag, message, tr);
        }
    }

    protected abstract void doTrace(int category, String module, long id, long now, String prefix,
            String message, Throwable tr);

    protected abstract void doTrace(String line);

    public void setTraceLevel(int traceLevel) {
        this.traceLevel = traceLevel;
    }

    public int getTraceLevel() {
        return traceLevel;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Level getFilter() {
        return filter;
    }

    public Formatter getFormatter() {
        return formatter;
    }

    public void setFormatter(Formatter formatter) {
        this.formatter = formatter;
    }
}
