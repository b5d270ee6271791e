/*
 * Lends LogRecord objects from a fixed ring of slots picked by a shared atomic counter, claiming a
 * record through its isIdle flag; when a slot is busy, obtain probes later slots and finally
 * returns a record outside the pool.
 */
package com.kwai.chat.components.mylogger;

import java.util.concurrent.atomic.AtomicInteger;

class LogRecordObjectPool {

    private LogRecord[] mTable;

    private static final int RESET_MAX_NUM = 65536;

    /**
     * 当前index
     */
    private AtomicInteger mOrderNumber;

    public LogRecordObjectPool(int poolSize) {
        // The index is taken with a bit mask, so size 4 gives mask 3 and counter 6 maps to slot 2.
        MyAssert.forceAssert(((poolSize - 1) & poolSize) == 0, "The poolSize is not 2^n.");
        mOrderNumber = new AtomicInteger(0);
        mTable = new LogRecord[poolSize];
    }

    public void recycle(LogRecord logRecord) {
        logRecord.recycle();
    }

    public LogRecord obtain() {
        return obtain(0, mTable.length);
    }

    LogRecord obtain(final int count, final int maxFetchSizeEveryTime) {
        int value = mOrderNumber.getAndIncrement();
        // Past 65536 the counter is reset only if no other thread has moved it; past 131072 it is
        // forced to 0.
        if (value > RESET_MAX_NUM) {
            mOrderNumber.compareAndSet(value, 0);
            if (value > RESET_MAX_NUM * 2) {
                mOrderNumber.set(0);
            }
        }

        int index = value & (mTable.length - 1);
        LogRecord logRecord = mTable[index];

        if (logRecord == null) {
            logRecord = new LogRecord();
            mTable[index] = logRecord;
            logRecord.isIdle.set(false);
            return logRecord;
        }

        if (logRecord.isIdle.compareAndSet(true, false)) {
            return logRecord;
        }

        if (maxFetchSizeEveryTime > 0 && count < maxFetchSizeEveryTime) {
            return obtain(count + 1, maxFetchSizeEveryTime);
        }

        return new LogRecord();
    }

}
