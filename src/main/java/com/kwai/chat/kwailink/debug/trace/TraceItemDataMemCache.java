/*
 * Keeps a fixed ring of log entries that failed to reach the file. add writes at the next slot and
 * overwrites the oldest entry once the ring is full. traceAllCacheData writes every valid slot to
 * the file and then resets it. Both methods are synchronized, so adds and writes never overlap.
 */
package com.kwai.chat.kwailink.debug.trace;

import com.kwai.chat.components.mylogger.ftlog.FileTracer;

class TraceItemDataMemCache {
    // 当前已经添加的数量
    private int addedCount;
    // 当前是否存在新的数据
    private boolean hasValidData;
    private int cacheMaxSize;
    private final TraceItemData[] cacheData;

    public TraceItemDataMemCache(int initialCapacity) {
        this.cacheMaxSize = initialCapacity;
        cacheData = new TraceItemData[cacheMaxSize];
    }

    public synchronized void add(int level, String tag, String msg, Throwable throwable, String threadName, int tid, long time) {
        // Example: with 10 slots, the 11th add (addedCount 10) goes to slot 0 and replaces the
        // first entry.
        int k = addedCount % cacheMaxSize;
        if (cacheData[k] == null) {
            cacheData[k] = new TraceItemData(level, tag, msg, throwable, threadName, tid, time, true);
        } else {
            cacheData[k].update(level, tag, msg, throwable, threadName, tid, time, true);
        }
        hasValidData = true;
        ++addedCount;
    }

    public synchronized void traceAllCacheData(FileTracer fileTracer) {
        try {
            if (hasValidData && null != fileTracer) {
                if (null != cacheData) {
                    // Slots are written in array order, so after the ring wraps the output is not
                    // in time order.
                    for (int i = 0; i < cacheData.length; ++i) {
                        TraceItemData cached = cacheData[i];
                        if (null != cached && cached.isValid()) {
                            fileTracer.trace(cached.getLevel(), cached.getThreadName(), cached.getTid(),
                                    cached.getTime(), cached.getTag(), cached.getMsg(), cached.getThrowable());
                            cached.reset();
                        }
                    }
                }
                // If a file write throws, the catch skips this line, so the flag stays set and the
                // remaining entries are tried again next time.
                hasValidData = false;
            }
        } catch (Throwable th) {
        }
    }
}
