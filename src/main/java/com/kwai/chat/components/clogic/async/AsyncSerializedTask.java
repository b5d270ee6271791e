package com.kwai.chat.components.clogic.async;

/**
 * A job for {@link AsyncSerializedTaskHandlerThread}. With a positive maximum wait, a job that
 * waited longer in the queue is dropped instead of run.
 */
public abstract class AsyncSerializedTask implements Runnable {

    private long startWait;

    private long maxWaitTime;

    public AsyncSerializedTask() {
    }

    public AsyncSerializedTask(long maxWaitTime) {
        this.maxWaitTime = maxWaitTime;
    }

    public long getStartWait() {
        return startWait;
    }

    public void setStartWait(long startWait) {
        this.startWait = startWait;
    }

    public long getMaxWaitTime() {
        return maxWaitTime;
    }

    public void setMaxWaitTime(long maxWaitTime) {
        this.maxWaitTime = maxWaitTime;
    }
}
