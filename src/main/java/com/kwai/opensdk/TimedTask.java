/*
 * Base for work posted through SdkUtils.postTask; it is stamped with its enqueue time.
 */
package com.kwai.opensdk;

abstract class TimedTask {
    private long createdTime;
    /**
     * -1 means no expiry in TaskWorker.
     */
    private int timeout = -1;

    TimedTask() {
    }

    final int getTimeout() {
        return this.timeout;
    }

    final void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    final long getCreatedTime() {
        return this.createdTime;
    }

    abstract void run();
}
