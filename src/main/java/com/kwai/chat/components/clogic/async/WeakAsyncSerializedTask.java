package com.kwai.chat.components.clogic.async;

/**
 * A job for {@link AsyncSerializedTaskHandlerThread} that is posted with a start time; with a
 * positive maximum wait, a job that waited longer is dropped instead of run.
 */
public abstract class WeakAsyncSerializedTask implements Runnable {

    private long startWaitTime;

    private long maxWaitTime;

    public WeakAsyncSerializedTask() {
    }

    public WeakAsyncSerializedTask(long maxWaitTime) {
        this.maxWaitTime = maxWaitTime;
    }

    public long getStartWaitTime() {
        return startWaitTime;
    }

    public void setStartWaitTime(long startWaitTime) {
        this.startWaitTime = startWaitTime;
    }

    public long getMaxWaitTime() {
        return maxWaitTime;
    }

    public void setMaxWaitTime(long maxWaitTime) {
        this.maxWaitTime = maxWaitTime;
    }
}
