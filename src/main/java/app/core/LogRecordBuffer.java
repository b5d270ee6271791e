/*
 * Fixed ring of log lines that failed to reach the file tracer, filled by add and drained by
 * flushTo; both lock on the buffer, so calls from different threads don't interleave.
 */
package app.core;

import com.kwai.chat.components.mylogger.FileTracer;

class LogRecordBuffer {
  private final LogRecord[] records;
  private int capacity;
  private int writeIndex;
  private boolean dirty;

  public LogRecordBuffer(int capacity) {
    this.capacity = capacity;
    this.records = new LogRecord[this.capacity];
  }

  public synchronized void add(int level, String tag, String message, Throwable throwable, String threadName, long threadId, long time) {
    // writeIndex counts every add and wraps by modulo: with capacity 10 the twelfth add
    // (writeIndex 11) lands in slot 1, replacing the second line if it was not yet flushed.
    int index = writeIndex % capacity;
    if (records[index] == null) {
      records[index] = new LogRecord(level, tag, message, throwable, threadName, threadId, time, true);
    } else {
      records[index].set(level, tag, message, throwable, threadName, threadId, time, true);
    }
    dirty = true;
    writeIndex++;
  }

  public synchronized void flushTo(FileTracer writeUtil) {
    try {
      if (dirty && writeUtil != null) {
        if (records != null) {
          // Slots go out in array order, so after a wrap lines can leave out of arrival order; if
          // a trace throws, dirty stays true and the remaining pending slots are tried on the next
          // flush.
          for (int i = 0; i < records.length; i++) {
            LogRecord record = records[i];
            if (record != null && record.isPending()) {
              writeUtil.trace(record.getLevel(), record.getThreadName(), record.getThreadId(), record.getTime(), record.getTag(), record.getMessage(), record.getThrowable());
              record.clear();
            }
          }
        }
        dirty = false;
      }
    } catch (Throwable ignored) {
    }
  }
}
