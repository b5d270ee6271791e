/*
 * Holds one runnable's source, its thread name and the cost of finding its source.
 */
package com.kwai.async;

public class RunnableInfo {
    final String source;
    // 线程名
    final String threadName;
    // 源头寻址耗时
    final long findSourceCost;
    // 开始执行的时间点
    final long startTimestamp;

    RunnableInfo(String source, String threadName, long findSourceCost) {
        this.source = source;
        this.threadName = threadName;
        this.findSourceCost = findSourceCost;
        // The timestamp is taken when the record is constructed, in epoch milliseconds.
        this.startTimestamp = System.currentTimeMillis();
    }
}
