/*
 * Holds a source string, thread name and source-lookup cost for a runnable, stamped with its
 * creation time in milliseconds.
 */
package com.kwai.chat.sdk.async;

public class RunnableInfo {
    final String source;
    final String threadName;
    final long findSourceCost;
    final long startTimestamp;

    RunnableInfo(String source, String threadName, long findSourceCost) {
        this.source = source;
        this.threadName = threadName;
        this.findSourceCost = findSourceCost;
        this.startTimestamp = System.currentTimeMillis();
    }
}
