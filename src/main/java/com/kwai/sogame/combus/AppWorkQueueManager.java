/*
 * Lazily creates four process-wide SerialExecutor queues that pair a limit of 1 or 3 with the
 * short-task or long-task AsyncTaskManager pool. Each getter uses double-checked locking on the
 * class monitor. destroy shuts down whichever queues have been created but does not clear the
 * fields, so getters called afterwards return the same shut-down instances.
 */
package com.kwai.sogame.combus;

import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.async.SerialExecutor;

/**
 * 模块线程
 */
public class AppWorkQueueManager {
    /**
     * volatile is what makes the double-checked locking below correct: a thread that sees a
     * non-null field also sees a fully constructed executor.
     */
    private static volatile SerialExecutor sSingleShortTimeInstance;
    private static volatile SerialExecutor sSingleLongTimeInstance;
    private static volatile SerialExecutor sLimitedShortTimeInstance;
    private static volatile SerialExecutor sLimitedLongTimeInstance;

    public static SerialExecutor getSingleShortTimeInstance() {
        // The unlocked check skips locking once the queue exists; the second check inside the lock
        // stops two threads that both saw null from creating two executors.
        if (sSingleShortTimeInstance == null) {
            synchronized (AppWorkQueueManager.class) {
                if (sSingleShortTimeInstance == null) {
                    // Single queues pass 1 and limited queues pass 3 to SerialExecutor. Short and
                    // long variants share the matching AsyncTaskManager executors.
                    sSingleShortTimeInstance = new SerialExecutor(1, AsyncTaskManager
                            .getShortTimeConsumingThreadPoolExecutor());
                }
            }
        }
        return sSingleShortTimeInstance;
    }

    public static SerialExecutor getSingleLongTimeInstance() {
        if (sSingleLongTimeInstance == null) {
            synchronized (AppWorkQueueManager.class) {
                if (sSingleLongTimeInstance == null) {
                    sSingleLongTimeInstance = new SerialExecutor(1, AsyncTaskManager
                            .getLongTimeConsumingThreadPoolExecutor());
                }
            }
        }
        return sSingleLongTimeInstance;
    }

    public static SerialExecutor getLimitedShortTimeInstance() {
        if (sLimitedShortTimeInstance == null) {
            synchronized (AppWorkQueueManager.class) {
                if (sLimitedShortTimeInstance == null) {
                    sLimitedShortTimeInstance = new SerialExecutor(3, AsyncTaskManager
                            .getShortTimeConsumingThreadPoolExecutor());
                }
            }
        }
        return sLimitedShortTimeInstance;
    }

    public static SerialExecutor getLimitedLongTimeInstance() {
        if (sLimitedLongTimeInstance == null) {
            synchronized (AppWorkQueueManager.class) {
                if (sLimitedLongTimeInstance == null) {
                    sLimitedLongTimeInstance = new SerialExecutor(3, AsyncTaskManager
                            .getLongTimeConsumingThreadPoolExecutor());
                }
            }
        }
        return sLimitedLongTimeInstance;
    }

    public static void destroy() {
        // Takes the same lock as the getters, so a queue cannot be created halfway through
        // shutdown; the null checks skip queues that were never requested.
        synchronized (AppWorkQueueManager.class) {
            if (sSingleShortTimeInstance != null) {
                sSingleShortTimeInstance.shutdown();
            }

            if (sSingleLongTimeInstance != null) {
                sSingleLongTimeInstance.shutdown();
            }

            if (sLimitedShortTimeInstance != null) {
                sLimitedShortTimeInstance.shutdown();
            }

            if (sLimitedLongTimeInstance != null) {
                sLimitedLongTimeInstance.shutdown();
            }
        }
    }
}
