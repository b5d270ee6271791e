/*
 * Holds one log call's fields so the cache can store it and write it later. The cache overwrites a
 * slot with update and clears it with reset once it is written. isValid decides whether the slot
 * is written again.
 */
package com.kwai.chat.kwailink.debug.trace;

final class TraceItemData {

    private int level;
    private String tag, msg;
    private Throwable throwable;
    private String threadName;
    private int tid;
    private long time;
    private boolean isValid;

    public TraceItemData(int level, String tag, String msg, Throwable throwable, String threadName, int tid,
            long time, boolean isValid) {
        // These defaults are overwritten at once by update; the constructor gets its values only
        // through update.
        this.tid = -1;
        this.isValid = false;
        update(level, tag, msg, throwable, threadName, tid, time, isValid);
    }

    public void update(int level, String tag, String msg, Throwable throwable, String threadName, int tid,
            long time, boolean isValid) {
        this.level = level;
        this.tag = tag;
        this.msg = msg;
        this.throwable = throwable;
        this.threadName = threadName;
        this.tid = tid;
        this.time = time;
        this.isValid = isValid;
    }

    public void reset() {
        // level is left as it is; isValid being false is what keeps a reset slot from being
        // written again.
        tag = msg = null;
        throwable = null;
        threadName = null;
        tid = -1;
        time = 0;
        isValid = false;
    }

    public int getLevel() {
        return level;
    }

    public String getTag() {
        return tag;
    }

    public String getMsg() {
        return msg;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public String getThreadName() {
        return threadName;
    }

    public int getTid() {
        return tid;
    }

    public long getTime() {
        return time;
    }

    public boolean isValid() {
        return isValid;
    }

}
