/*
 * Mutable holder for one buffered log line, reused in place by LogRecordBuffer so a ring slot
 * needs no new object after its first use; the pending flag marks a line still waiting to be
 * written.
 */
package app.core;

final class LogRecord {
  private int level;
  private String tag;
  private String message;
  private Throwable throwable;
  private String threadName;
  private long threadId = -1;
  private long time;
  private boolean pending = false;

  public LogRecord(int level, String tag, String message, Throwable throwable, String threadName, long threadId, long time, boolean pending) {
    set(level, tag, message, throwable, threadName, threadId, time, pending);
  }

  /**
   * Sets every field together so a reused slot carries nothing over from its previous line.
   */
  public void set(int level, String tag, String message, Throwable throwable, String threadName, long threadId, long time, boolean pending) {
    this.level = level;
    this.message = message;
    this.tag = tag;
    this.throwable = throwable;
    this.threadName = threadName;
    this.threadId = threadId;
    this.time = time;
    this.pending = pending;
  }

  /**
   * Returns to the empty state with threadId -1 and pending off, so a later flush skips this slot;
   * level is left alone and is overwritten by the next set.
   */
  public void clear() {
    this.message = null;
    this.tag = null;
    this.throwable = null;
    this.threadName = null;
    this.threadId = -1;
    this.time = 0;
    this.pending = false;
  }

  public int getLevel() {
    return this.level;
  }

  public String getMessage() {
    return this.message;
  }

  public String getTag() {
    return this.tag;
  }

  public Throwable getThrowable() {
    return this.throwable;
  }

  public String getThreadName() {
    return this.threadName;
  }

  public long getThreadId() {
    return this.threadId;
  }

  public long getTime() {
    return this.time;
  }

  public boolean isPending() {
    return this.pending;
  }
}
