/*
 * Queues two kinds of serialized task as messages on a private CustomHandlerThread subclass and
 * runs them under the single message code MESSAGE_RUN. The post, postFront and postDelayed
 * overloads stamp each task's wait start. They then append the task to the queue, put it at the
 * head of the queue, or schedule it after a delay. removeTask drops queued messages that carry
 * that task. When a message is handled, a task with a positive maximum wait runs only if the time
 * since its stamp is under that limit; otherwise it is skipped.
 */
package com.kwai.chat.components.clogic.async;

import android.os.Message;
import android.os.Process;

/**
 * 处理异步任务的线程，内置了单线程的Handler，所有任务都是串行执行的。
 *
 */
public class AsyncSerializedTaskHandlerThread {
    private final SerializedAsyncProcessor mAsyncProcessor;
    /**
     * This is the only message code used, and removeTask matches queued messages by this code
     * together with the task object.
     */
    private static final int MESSAGE_RUN = 0;

    /**
     * Delegates with the default thread priority.
     */
    public AsyncSerializedTaskHandlerThread(String name, boolean checkSlowDis) {
        this(name, Process.THREAD_PRIORITY_DEFAULT, checkSlowDis);
    }

    public AsyncSerializedTaskHandlerThread(String name, int priority, boolean checkSlowDis) {
        mAsyncProcessor = new SerializedAsyncProcessor(name, priority, checkSlowDis);
    }

    public void removeTask(final WeakAsyncSerializedTask task) {
        mAsyncProcessor.removeMessage(MESSAGE_RUN, task);
    }

    public WeakAsyncSerializedTask post(final WeakAsyncSerializedTask task) {
        // A null task is ignored and null is returned. Otherwise the same task object is returned,
        // so callers can keep it and pass it to removeTask later.
        if (task != null) {
            Message msg = mAsyncProcessor.obtainMessage();
            msg.what = MESSAGE_RUN;
            msg.obj = task;
            task.setStartWaitTime(System.currentTimeMillis());
            mAsyncProcessor.sendMessage(msg);
        }
        return task;
    }

    public WeakAsyncSerializedTask postFront(WeakAsyncSerializedTask task) {
        if (task != null) {
            Message msg = mAsyncProcessor.obtainMessage();
            msg.what = MESSAGE_RUN;
            msg.obj = task;
            task.setStartWaitTime(System.currentTimeMillis());
            // Goes ahead of messages already waiting in the queue, but does not interrupt a task
            // that is already running.
            mAsyncProcessor.sendMessageAtFrontOfQueue(msg);
        }
        return task;
    }

    public WeakAsyncSerializedTask postDelayed(WeakAsyncSerializedTask task, long delay) {
        if (task != null) {
            Message msg = mAsyncProcessor.obtainMessage();
            msg.what = MESSAGE_RUN;
            msg.obj = task;
            // The stamp is the scheduled run time, not the post time, so the max-wait window
            // starts when the delay ends. For example, a 500 ms delay posted at 1000 gives a stamp
            // of 1500.
            task.setStartWaitTime(System.currentTimeMillis() + delay);
            mAsyncProcessor.sendMessageDelayed(msg, delay);
        }
        return task;
    }

    public void removeTask(final AsyncSerializedTask task) {
        mAsyncProcessor.removeMessage(MESSAGE_RUN, task);
    }

    public AsyncSerializedTask post(final AsyncSerializedTask task) {
        if (task != null) {
            Message msg = mAsyncProcessor.obtainMessage();
            msg.what = MESSAGE_RUN;
            msg.obj = task;
            task.setStartWait(System.currentTimeMillis());
            mAsyncProcessor.sendMessage(msg);
        }
        return task;
    }

    public AsyncSerializedTask postFront(AsyncSerializedTask task) {
        if (task != null) {
            Message msg = mAsyncProcessor.obtainMessage();
            msg.what = MESSAGE_RUN;
            msg.obj = task;
            task.setStartWait(System.currentTimeMillis());
            mAsyncProcessor.sendMessageAtFrontOfQueue(msg);
        }
        return task;
    }

    public AsyncSerializedTask postDelayed(AsyncSerializedTask task, long delay) {
        if (task != null) {
            Message msg = mAsyncProcessor.obtainMessage();
            msg.what = MESSAGE_RUN;
            msg.obj = task;
            task.setStartWait(System.currentTimeMillis() + delay);
            mAsyncProcessor.sendMessageDelayed(msg, delay);
        }
        return task;
    }

    public void destroy() {
        if (null != mAsyncProcessor) {
            mAsyncProcessor.destroy();
        }
    }

    public boolean isAlive() {
        return mAsyncProcessor != null && mAsyncProcessor.isAlive();
    }

    private class SerializedAsyncProcessor extends CustomHandlerThread {

        public SerializedAsyncProcessor(String name, int priority, boolean checkSlowDispatch) {
            super(name, priority, checkSlowDispatch);

        }

        /**
         * Codes other than MESSAGE_RUN match no case and are ignored.
         */
        @Override
        protected void processMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_RUN:
                    // Weak tasks read getStartWaitTime; every other object goes to the
                    // AsyncSerializedTask branch.
                    if (msg.obj instanceof WeakAsyncSerializedTask) {
                        final WeakAsyncSerializedTask task = (WeakAsyncSerializedTask) msg.obj;
                        if (task.getMaxWaitTime() > 0) {
                            long waitTime = System.currentTimeMillis() - task.getStartWaitTime();
                            //小于最大等待超时
                            if (Math.abs(waitTime) < task.getMaxWaitTime()) {
                                task.run();
                            }
                        } else {
                            task.run();
                        }
                    } else {
                        final AsyncSerializedTask task = (AsyncSerializedTask) msg.obj;
                        // Same timeout rule as the weak branch, but it reads getStartWait instead.
                        if (task.getMaxWaitTime() > 0) {
                            long waitTime = System.currentTimeMillis() - task.getStartWait();
                            //小于最大等待超时
                            if (Math.abs(waitTime) < task.getMaxWaitTime()) {
                                task.run();
                            }
                        } else {
                            task.run();
                        }
                    }
                    break;
            }
        }
    }
}
