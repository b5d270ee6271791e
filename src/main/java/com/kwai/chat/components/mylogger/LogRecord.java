package com.kwai.chat.components.mylogger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One log entry kept in {@link LogRecordObjectPool}; isIdle is false while someone uses it.
 */
public class LogRecord {

    final AtomicBoolean isIdle = new AtomicBoolean(true);

    public int level;
    public String tag;
    public String message;
    public Throwable throwable;
    public String threadName;
    public long threadId;
    public long time;

    public void set(int level, String tag, String message, Throwable throwable, String threadName, long threadId,
            long time) {
        this.level = level;
        this.tag = tag;
        this.message = message;
        this.throwable = throwable;
        this.threadName = threadName;
        this.threadId = threadId;
        this.time = time;
    }

    /** Drops the entry's values and gives it back to the pool. */
    public void recycle() {
        set(0, null, null, null, null, 0, 0);
        isIdle.set(true);
    }
}
